/*
 * Hosts a three-page money transfer in a ViewPager with a circle indicator: sender login,
 * beneficiary and transfer fragments. LoginFragment reports a signed-in sender through
 * replaceFragment, and the beneficiary adapter reports a chosen beneficiary through
 * transfer_money. Both delegate to the static showBeneficiary and showTransfer, which move the
 * pager and replace the fragment in content_frame. showBeneficiary also writes the sender's
 * session into GlobleElement statics that the later steps read, so it has to run before the
 * transfer step.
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

import com.beltavik.NativeApplicationB2B.adapter.Rv_Beni_Adapter;
import com.beltavik.NativeApplicationB2B.fragment.BenificialyFragment;
import com.beltavik.NativeApplicationB2B.fragment.LoginFragment;
import com.beltavik.NativeApplicationB2B.fragment.TransferMoneyFragment;
import com.beltavik.NativeApplicationB2C.activity.HomeActivityB2C;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;
import com.beltavik.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Hosts the first provider's three-step money transfer (sender login, beneficiary, transfer) in a
 * ViewPager. The fragments move it forward through the two callbacks below, which DMTActivity
 * shares.
 */
public class TransferMoneyFragmentActivity extends AppCompatActivity implements LoginFragment.InterfaceCommunicator, Rv_Beni_Adapter.InterCommunicator {

    /**
     * True when the B2C login flag was set at creation; read only by onBackPressed.
     */
    boolean w_status;
    ViewPager viewPager;
    CircleIndicator indicator;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_money);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator_custom);

        back = (Button) findViewById(R.id.back);
        if (Utils.getSharedPreference(TransferMoneyFragmentActivity.this).getBoolean("is_user_logged_in_b2c", false)) {
            w_status = true;
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs after indicator is found, because setupViewPager binds the indicator to the pager.
        setupViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        if (w_status) {
            startActivity(new Intent(getApplicationContext(), HomeActivityB2C.class));
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
        finish();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order fixes the page indexes (0 login, 1 beneficiary, 2 transfer), which the
        // setCurrentItem calls below rely on.
        adapter.addFragment(new LoginFragment(), "");
        adapter.addFragment(new BenificialyFragment(), "");
        adapter.addFragment(new TransferMoneyFragment(), "");
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // Keeps the indicator's dot count in step with the adapter.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    @Override
    public void replaceFragment(int status, int bene_status, String mob) {
        showBeneficiary(this, viewPager, status, bene_status, mob);
    }

    @Override
    public void transfer_money(String benncode, String ifsc) {
        showTransfer(this, viewPager, benncode, ifsc);
    }

    /**
     * Starts the session of the sender who has just logged in or registered: the GlobleElement
     * values the beneficiary and transfer steps read, and the beneficiary step on top of the pager.
     * The beneficiary count starts at 0; LoginFragment sets it after this call when it knows one.
     */
    static void showBeneficiary(AppCompatActivity host, ViewPager viewPager, int status, int bene_status, String mob) {
        // Written before the fragment is created, so the new beneficiary step sees this sender's
        // values. state is set to true on every new session.
        GlobleElement.status = status;
        GlobleElement.bene_status = bene_status;
        GlobleElement.mob = mob;
        GlobleElement.state = true;
        GlobleElement.size = 0;
        // The page index and the fragment in content_frame change together. The replacement
        // fragment also receives status, bene_status and mob as arguments.
        viewPager.setCurrentItem(1);
        FragmentTransaction fragmentTransaction = host.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, BenificialyFragment.newInstance(status, bene_status, mob), "bene");
        // commit is asynchronous, so the new fragment is not yet attached when this method
        // returns.
        fragmentTransaction.commit();
    }

    static void showTransfer(AppCompatActivity host, ViewPager viewPager, String benncode, String ifsc) {
        viewPager.setCurrentItem(2);
        FragmentTransaction fragmentTransaction = host.getSupportFragmentManager().beginTransaction();
        // newInstance takes ifsc before benncode, the reverse of this method's parameter order.
        fragmentTransaction.replace(R.id.content_frame, TransferMoneyFragment.newInstance(ifsc, benncode), "Money");
        fragmentTransaction.commit();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Kept parallel to mFragmentList; every title added here is empty.
         */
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
