/*
 * Declares an activity with no behaviour beyond AppCompatActivity's own.
 */
package com.solralor.nconnect.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ComposeMessageActivity extends AppCompatActivity {
}
