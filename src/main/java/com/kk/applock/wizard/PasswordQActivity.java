/*
 * Screen for setting the password recovery question, its answer and an optional hint. In normal
 * mode the values go to the default shared preferences and the setup wizard moves on. In profile
 * mode, chosen by the key_type_profile extra, they are stored for one profile through ProfileStore
 * and the profile screen is reopened. Both save paths validate first and do nothing if validation
 * fails; the question and answer are stored encoded, the hint as plain trimmed text.
 */
package com.kk.applock.wizard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.zennolix.util.CryptoUtil;
import com.lualu123.applock.R;

public class PasswordQActivity extends Activity {
	EditText questionInput;
	EditText hintInput;
	EditText answerInput;
	private Button saveButton;
	/**
	 * Set from the is_reset_question extra; it only changes how the back key is handled.
	 */
	private boolean isResetQuestion;
	boolean isProfileMode;
	/**
	 * Profile to store into in profile mode; defaults to 0 when the extra is missing.
	 */
	int profileId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pwd_question_activity);

        isResetQuestion = getIntent().getBooleanExtra("is_reset_question", false);
		isProfileMode = getIntent().getBooleanExtra("key_type_profile", false);
		profileId = getIntent().getIntExtra("key_profile_id", 0);

		questionInput = (EditText) findViewById(R.id.question_input);
		answerInput = (EditText) findViewById(R.id.answer_input);
		hintInput = (EditText) findViewById(R.id.pwd_hint_input);
		saveButton = (Button) findViewById(R.id.save);

		// The save button and the hint field's editor action both go to listener classes that hold
		// this activity.
		saveButton.setOnClickListener(new PasswordQClickListener(this));
		hintInput.setOnEditorActionListener(new PasswordQEditorActionListener(this));
	}
	public void Back(View v) {
		this.finish();
    }
	
	@Override
	protected void onStart() {
		super.onStart();
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PasswordQActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordQActivity");
        MobclickAgent.onPause(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Stores the encoded question and answer plus the plain hint in the default preferences
	static void saveQuestion(PasswordQActivity activity) {
		if (activity.validateInput()) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// The trimmed text is converted with the platform default charset and then encoded by
			// CryptoUtil.
			String question = CryptoUtil.encode(activity.questionInput.getText().toString().trim().getBytes());
			String answer = CryptoUtil.encode(activity.answerInput.getText().toString().trim().getBytes());
			// Each putString is committed on its own, giving three separate synchronous writes; a
			// failure partway leaves the earlier keys saved.
			editor.putString("pref_lock_question", question).commit();
			editor.putString("pref_lock_answer", answer).commit();
			editor.putString("pref_lock_hint", activity.hintInput.getText().toString().trim()).commit();
			Toast.makeText(activity, R.string.save_pwd_question_success, Toast.LENGTH_SHORT).show();
			// The first-setup flag is cleared before the next wizard step starts.
			WizardActivity.clearFirstSetup(activity);
			WizardActivity.startNextStep(activity);
			activity.finish();
		}
	}

	// Stores the question for the current profile and returns to the profile screen
	static void saveProfileQuestion(PasswordQActivity activity, int id) {
		if (activity.validateInput()) {
			String question = CryptoUtil.encode(activity.questionInput.getText().toString().trim().getBytes());
			String answer = CryptoUtil.encode(activity.answerInput.getText().toString().trim().getBytes());
			String hint = activity.hintInput.getText().toString().trim();
			// The array order is question, answer, hint.
			ProfileStore.getInstance(activity).setPasswordQuestion(activity.profileId, new String[]{question, answer, hint});
			Toast.makeText(activity, R.string.save_pwd_question_success, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, ProfileActivity.class);
			// Uses the id argument, not the profileId field used for storage above.
			intent.putExtra("key_id", id);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final boolean validateInput(){
		String questionText = questionInput.getText().toString().trim();
		String answerText = answerInput.getText().toString().trim();
		
		// Only the question and answer are required, so an empty hint passes. Checking stops at
		// the first empty field, so at most one toast shows.
		if(questionText.equals("")){
			Toast.makeText(this, getString(R.string.tip_question_input_null) , Toast.LENGTH_SHORT).show();
			return false;
		} else if(answerText.equals("")){
			Toast.makeText(this,getString(R.string.tip_answer_input_null) , Toast.LENGTH_SHORT).show();
			return false;
		} 
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// In reset mode, back finishes the screen explicitly; in both cases the key is then
			// passed on to the default handling.
			if(isResetQuestion){
				this.finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
