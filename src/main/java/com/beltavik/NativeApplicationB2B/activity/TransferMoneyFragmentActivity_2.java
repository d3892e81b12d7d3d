/*
 * Hosts the money-transfer flow as three swipe pages (login, beneficiary list, transfer) with a
 * dot indicator. It moves between the pages when the fragments call back through the two callback
 * interfaces it implements. The login callback stores the mobile number in shared GlobleElement
 * fields and shows a beneficiary page. The beneficiary callback passes the beneficiary code and
 * IFSC to a new transfer page. Back, from the button or the key, goes to the B2C or B2B home
 * depending on a flag read once at start.
 */
package com.beltavik.NativeApplicationB2B.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.beltavik.NativeApplicationB2B.adapter.Rv_Beni_Adapter_2;
import com.beltavik.NativeApplicationB2B.fragment.BenificialyFragment_2;
import com.beltavik.NativeApplicationB2B.fragment.LoginFragment_2;
import com.beltavik.NativeApplicationB2B.fragment.TransferMoneyFragment_2;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class TransferMoneyFragmentActivity_2 extends AppCompatActivity implements LoginFragment_2.InterfaceCommunicator, Rv_Beni_Adapter_2.InterCommunicator {

    /**
     * True when the stored B2C login flag was set at creation; it is not read again, so a flag
     * change while this screen is open has no effect.
     */
    boolean w_status;
    ViewPager viewPager;
    CircleIndicator indicator;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_2);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator_custom);

        back = (Button) findViewById(R.id.back);
        // The flag defaults to false, so without it both back paths go to HomeActivity.
        if (Utils.getSharedPreference(TransferMoneyFragmentActivity_2.this).getBoolean("is_user_logged_in_b2c", false)) {
            w_status = true;

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (w_status) {
                    startActivity(new Intent(TransferMoneyFragmentActivity_2.this.getApplicationContext(), HomeActivityB2C.class));
                    finish();
                } else {
                    startActivity(new Intent(TransferMoneyFragmentActivity_2.this.getApplicationContext(), HomeActivity.class));
                    finish();
                }

            }
        });

        setupViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        if (w_status) {
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in a fixed order, so index 0 is login, 1 is beneficiaries and 2 is
        // transfer; the callbacks below rely on these indexes.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LoginFragment_2(), "");
        adapter.addFragment(new BenificialyFragment_2(), "");
        adapter.addFragment(new TransferMoneyFragment_2(), "");
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Lets the indicator redraw its dots if the adapter's page count changes.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    @Override
    public void replaceFragment(int status, int bene_status, String mob) {
        Bundle bundle = new Bundle();
        BenificialyFragment_2 f = new BenificialyFragment_2();
        bundle.putInt("status", 1);
        bundle.putInt("benif_status", 0);
        bundle.putString("mob", mob);
        f.setArguments(bundle);
        // These static fields carry the same values to any code that reads GlobleElement instead
        // of the fragment arguments; state is set to true here.
        GlobleElement.status = 1;
        GlobleElement.bene_status = 0;
        GlobleElement.mob = mob;
        GlobleElement.state = true;
        viewPager.setCurrentItem(1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, f, "bene");
        fragmentTransaction.commit();
    }

    @Override
    public void transfer_money(String benncode, String ifsc) {
        // Builds a transfer fragment with the beneficiary code under "bencode" and the IFSC under
        // "ifsc", shows page 2 and places the fragment in content_frame under the tag "Money".
        TransferMoneyFragment_2 f = new TransferMoneyFragment_2();
        Bundle tr = new Bundle();
        tr.putString("ifsc", ifsc);
        tr.putString("bencode", benncode);
        f.setArguments(tr);
        viewPager.setCurrentItem(2);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, f, "Money");
        fragmentTransaction.commit();
    }

    /**
     * Keeps fragments and titles in two parallel lists, so addFragment must be the only way to add
     * pages if their indexes are to stay matched; every title passed here is empty.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
