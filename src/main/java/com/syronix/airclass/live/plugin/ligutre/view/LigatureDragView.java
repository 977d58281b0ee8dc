/*
 * Builds a matching dialog from the plugin's CourseExerciseModel, so bindPlugin must come before
 * initView. initView adds one tappable row per question and one per option. links keeps, for each
 * question, the index of its chosen option. A question tap selects that question, and an option
 * tap links the option to it. Once no entry is -1, the comma-joined answer goes to
 * presenter.recordResult and submit is enabled. The submit button calls presenter.commit.
 * onSubmitted then blocks further linking, and showScore reveals the score text.
 */
package com.syronix.airclass.live.plugin.ligutre.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;
import com.syronix.airclass.live.plugin.ligutre.presenter.LigatureDragPresenter;

import java.util.Arrays;

/**
 * The matching exercise: the student taps a question, then the option that it links to. Once every
 * question has its option the answer (each question's option index, in order, comma-joined) goes
 * to the presenter; the submit button sends it. After the submit the exercise shows the score.
 */
public class LigatureDragView extends LiveBaseDialog {
    public Object roomInfo;
    public Object roomController;
    private LigatureDragPresenter presenter;
    private ExercisePlugin plugin;
    /**
     * Holds one entry per question: its linked option index, or -1 while unlinked. initView sizes
     * it to the question count.
     */
    private int[] links;
    /**
     * A value of -1 means no question is selected, and option taps are ignored in that state.
     */
    private int selectedQuestion = -1;
    private boolean submitted;
    private LinearLayout questionRows;
    private View submit;
    private TextView scoreView;

    public void setPresenter(LigatureDragPresenter presenter) {
        this.presenter = presenter;
    }

    public void bindPlugin(ExercisePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ligature_drag_dialog;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        CourseExerciseModel exercise = plugin.getCourseExercise();
        ((TextView) view.findViewById(R.id.ligature_title)).setText(exercise.questionTitle);
        links = new int[exercise.questionList.size()];
        // Every entry starts at -1, so link records no answer until each question has an option.
        Arrays.fill(links, -1);
        questionRows = view.findViewById(R.id.ligature_questions);
        for (int i = 0; i < exercise.questionList.size(); i++) {
            final int question = i;
            TextView row = row(exercise.questionList.get(i).desc);
            row.setOnClickListener(v -> selectQuestion(question));
            questionRows.addView(row);
        }
        LinearLayout optionRows = view.findViewById(R.id.ligature_options);
        for (int i = 0; i < exercise.optionList.size(); i++) {
            final int option = i;
            TextView row = row(exercise.optionList.get(i).word);
            row.setOnClickListener(v -> link(option));
            optionRows.addView(row);
        }
        submit = view.findViewById(R.id.ligature_submit);
        // The button stays disabled until link has recorded a complete answer.
        submit.setEnabled(false);
        submit.setOnClickListener(v -> presenter.commit());
        scoreView = view.findViewById(R.id.ligature_score);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(0xFF212121);
        row.setTextSize(16);
        row.setPadding(0, 12, 0, 12);
        return row;
    }

    private void selectQuestion(int question) {
        selectedQuestion = question;
        for (int i = 0; i < questionRows.getChildCount(); i++) {
            questionRows.getChildAt(i).setSelected(i == question);
        }
    }

    private void link(int option) {
        // With no selected question, or after submitting, the tap changes nothing, so the sent
        // answer can't be altered.
        if (selectedQuestion < 0 || submitted) {
            return;
        }
        // Linking a question again overwrites its entry. Nothing stops two questions from sharing
        // one option.
        links[selectedQuestion] = option;
        CourseExerciseModel exercise = plugin.getCourseExercise();
        ((TextView) questionRows.getChildAt(selectedQuestion)).setText(
                exercise.questionList.get(selectedQuestion).desc + " — " + exercise.optionList.get(option).word);
        // Clearing the selection means the next option tap needs a fresh question tap first.
        selectedQuestion = -1;
        StringBuilder answer = new StringBuilder();
        // For example, links {2,0,1} yields "2,0,1". Any -1 returns early, so an incomplete answer
        // is never recorded, and a relinked question re-records the whole answer.
        for (int link : links) {
            if (link < 0) {
                return;
            }
            answer.append(answer.length() == 0 ? "" : ",").append(link);
        }
        presenter.recordResult(answer.toString());
        submit.setEnabled(true);
    }

    public void onSubmitted() {
        submitted = true;
        submit.setEnabled(false);
        ((TextView) submit).setText(R.string.live_ligature_submitted);
    }

    public void showScore(int score) {
        scoreView.setText(getString(R.string.live_ligature_score, score));
        scoreView.setVisibility(View.VISIBLE);
    }
}
