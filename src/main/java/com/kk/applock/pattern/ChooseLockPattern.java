/*
 * Runs a small state machine in which every change goes through updateStage, which copies that
 * Stage's header, button labels and input flag onto the views. Pattern events from LockPatternView
 * and the two footer buttons are the only inputs, and what each does depends on the current stage.
 * The first valid drawing is copied into chosenPattern; the confirm step compares against it, and
 * the final Confirm saves it.
 */
package com.kk.applock.pattern;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets or changes the unlock pattern: the user draws it, presses Continue, draws it again and
 * presses Confirm, which saves it (PatternUtils) and finishes with RESULT_OK. Cancel or Back
 * finish with RESULT_CANCELED and leave the saved pattern as it was.
 */
public class ChooseLockPattern extends Activity implements PatternListener, View.OnClickListener {
    /** The fewest cells a pattern may have. */
    static final int MIN_PATTERN_CELLS = 4;

    /** Header, buttons and input of each step. */
    enum Stage {
        /**
         * The arguments are header, left button, right button, right-button enabled, and pattern
         * input enabled. The two valid stages turn input off and the right button on, and every
         * other stage does the opposite; only ChoiceTooShort's header is formatted, with
         * MIN_PATTERN_CELLS.
         */
        Introduction(R.string.lockpattern_recording_intro_header, android.R.string.cancel,
                R.string.lockpattern_continue_button_text, false, true),
        ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short,
                R.string.lockpattern_retry_button_text, R.string.lockpattern_continue_button_text, false, true),
        FirstChoiceValid(R.string.lockpattern_pattern_entered_header, R.string.lockpattern_retry_button_text,
                R.string.lockpattern_continue_button_text, true, false),
        NeedToConfirm(R.string.lockpattern_need_to_confirm, android.R.string.cancel,
                R.string.lockpattern_confirm_button_text, false, true),
        ConfirmWrong(R.string.lockpattern_confirm_mismatch, android.R.string.cancel,
                R.string.lockpattern_confirm_button_text, false, true),
        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, android.R.string.cancel,
                R.string.lockpattern_confirm_button_text, true, false);

        final int headerText;
        final int leftText;
        final int rightText;
        final boolean rightEnabled;
        final boolean patternEnabled;

        Stage(int headerText, int leftText, int rightText, boolean rightEnabled, boolean patternEnabled) {
            this.headerText = headerText;
            this.leftText = leftText;
            this.rightText = rightText;
            this.rightEnabled = rightEnabled;
            this.patternEnabled = patternEnabled;
        }
    }

    private TextView headerText;
    private TextView footerText;
    private LockPatternView lockPatternView;
    private Button footerLeftButton;
    private Button footerRightButton;

    private Stage stage;
    private List<LockPatternView.Cell> chosenPattern;

    /**
     * Posted with a delay to wipe a refused pattern; both touch callbacks cancel it, so a new
     * drawing is not erased partway through.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        headerText = (TextView) findViewById(R.id.headerText);
        footerText = (TextView) findViewById(R.id.footerText);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        footerLeftButton = (Button) findViewById(R.id.footerLeftButton);
        footerRightButton = (Button) findViewById(R.id.footerRightButton);

        lockPatternView.setOnPatternListener(this);
        footerLeftButton.setOnClickListener(this);
        footerRightButton.setOnClickListener(this);
        updateStage(Stage.Introduction);
    }

    @Override
    public void onClick(View v) {
        if (v == footerLeftButton) {
            // The left button's role follows its label: Retry drops the first pattern and starts
            // over, and otherwise it acts as Cancel, finishing with the default RESULT_CANCELED.
            if (stage.leftText == R.string.lockpattern_retry_button_text) {
                chosenPattern = null;
                updateStage(Stage.Introduction);
            } else {
                finish();
            }
        } else if (v == footerRightButton) {
            // The right button is disabled in every other stage, so only these two cases can reach
            // here.
            if (stage == Stage.FirstChoiceValid) {
                updateStage(Stage.NeedToConfirm);
            } else if (stage == Stage.ChoiceConfirmed) {
                // chosenPattern is set at this point, because ChoiceConfirmed can only be reached
                // after a first valid pattern.
                PatternUtils.saveLockPattern(chosenPattern);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onPatternStart() {
        lockPatternView.removeCallbacks(clearPatternRunnable);
        footerText.setText(R.string.lockpattern_recording_inprogress);
    }

    @Override
    public void onPatternCleared() {
        lockPatternView.removeCallbacks(clearPatternRunnable);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Detections in FirstChoiceValid or ChoiceConfirmed, where input is off, match neither
        // branch and are ignored.
        if (stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong) {
            // The lists are compared cell by cell in order, so the same cells drawn in a different
            // order do not match; a mismatch stays in ConfirmWrong, where drawing again retries
            // the confirmation.
            updateStage(chosenPattern.equals(pattern) ? Stage.ChoiceConfirmed : Stage.ConfirmWrong);
        } else if (stage == Stage.Introduction || stage == Stage.ChoiceTooShort) {
            // For example, a three-cell pattern is refused, and four cells is the shortest one
            // accepted.
            if (pattern.size() < MIN_PATTERN_CELLS) {
                updateStage(Stage.ChoiceTooShort);
            } else {
                // Copied so that later changes to the list passed in cannot alter the stored
                // choice.
                chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStage(Stage.FirstChoiceValid);
            }
        }
    }

    private void updateStage(Stage stage) {
        this.stage = stage;
        if (stage == Stage.ChoiceTooShort) {
            headerText.setText(getString(stage.headerText, MIN_PATTERN_CELLS));
        } else {
            headerText.setText(stage.headerText);
        }
        // The footer is cleared at each stage, and onPatternStart writes the in-progress text.
        footerText.setText("");
        footerLeftButton.setText(stage.leftText);
        footerRightButton.setText(stage.rightText);
        footerRightButton.setEnabled(stage.rightEnabled);
        if (stage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }

        if (stage == Stage.Introduction || stage == Stage.NeedToConfirm) {
            // Stages that begin a new drawing wipe the previous one at once.
            lockPatternView.clearPattern();
        } else if (stage == Stage.ChoiceTooShort || stage == Stage.ConfirmWrong) {
            // A refused pattern stays in red for two seconds.
            lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
            // Removing before posting leaves only one pending clear, so the two seconds restart
            // from the latest refusal.
            lockPatternView.removeCallbacks(clearPatternRunnable);
            lockPatternView.postDelayed(clearPatternRunnable, 2000L);
        }
    }
}
