/*
 * Lists alias user accounts passed in as JSON and hands the chosen one on to password validation.
 * initializations deserializes the "AliasUsers" intent extra with Gson into aliasUsers and binds
 * it to AliasUsersAdapter. onItemClick serializes the tapped entry back to JSON under
 * "UserDetails" in shared preferences and then starts ValidatePasswordActivity. onResume logs a
 * page-view analytics event every time the screen returns to the foreground.
 */
package com.solralor.nconnect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralor.nconnect.R;
import com.solralor.nconnect.adapter.AliasUsersAdapter;
import com.solralor.nconnect.model.AliasUserModel;
import com.solralor.nconnect.utils.TransparentProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AliasUsersActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Public and static, so other classes can reach the current instance; each onCreate overwrites
     * it.
     */
    public static Activity activity;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private Typeface mLatoFont;

    private ArrayList<AliasUserModel> aliasUsers = new ArrayList<>();

    ListView mAliasUsers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alias_users);

        activity = AliasUsersActivity.this;
        context = activity.getApplicationContext();

        mLatoFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        initializations();

    }

    private void initializations() {

        mAliasUsers = (ListView) findViewById(R.id.lst_alias_users);

        mAliasUsers.setDividerHeight(0);

        mAliasUsers.setOnItemClickListener(this);

        // A missing key yields "[]", which Gson turns into an empty list and so an empty screen.
        String alias = getIntent().getExtras().getString("AliasUsers", "[]");

        aliasUsers = new Gson().fromJson(alias, new TypeToken<ArrayList<AliasUserModel>>() {
        }.getType());

        AliasUsersAdapter aliasUsersAdapter = new AliasUsersAdapter(context, aliasUsers);
        mAliasUsers.setAdapter(aliasUsersAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes aliasUsers directly, which matches because the adapter was constructed
        // from this same list.
        AliasUserModel aliasUser = aliasUsers.get(position);

        Gson gson = new Gson();
        Type type = new TypeToken<AliasUserModel>() {
        }.getType();
        mEditor.putString("UserDetails", gson.toJson(aliasUser, type));

        // commit writes synchronously, so "UserDetails" is stored before ValidatePasswordActivity
        // is started.
        mEditor.commit();

        startActivity(new Intent(context, ValidatePasswordActivity.class));

    }

    @Override
    protected void onResume() {
        super.onResume();

//      Added for Firebase Analytics
        SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        // An empty user name is logged when the key is absent.
        String  usernameKey = prefs.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", usernameKey);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Fires on every resume, not only on the first display.
        mFirebaseAnalytics.logEvent("PAGE_ALIAS_USERS", bundle);

    }

}
