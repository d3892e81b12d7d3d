/*
 * Gson fills one customer record from JSON, mapping snake_case keys such as cmpy_name and mob_no
 * onto fields through @SerializedName. There are no setters, so a record is read-only once it has
 * been parsed, and a key missing from the JSON leaves its field null.
 */
package com.beltavik.NativeApplicationB2B.model.ViewCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer. user_type: 1 Master Distributor, 2 Distributor, 3 Retailer, 4 Admin, 5 Super Distributor.
 */
public class Datum {

    /**
     * Boxed Integer, so a record without an id holds null rather than 0, and unboxing it without a
     * check throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as the raw string code from the JSON rather than a number, so callers must compare it
     * with string equality, for example "3" rather than 3.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("cmpy_name")
    @Expose
    private String cmpyName;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("mob_no")
    @Expose
    private String mobNo;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The balance arrives as text, so a caller must parse it before doing any arithmetic on it.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    public Integer getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getCmpyName() {
        return cmpyName;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getMobNo() {
        return mobNo;
    }

    public String getEmail() {
        return email;
    }

    public String getBalance() {
        return balance;
    }
}
