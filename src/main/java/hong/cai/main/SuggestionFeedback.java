/*
 * Feedback screen: a click on submit trims the suggestion text and shows a toast if it is empty.
 * Otherwise it shows a progress dialog and sends the suggestion through RequestUtil.feadback
 * together with the current user's id and transPwd. On success the request shows a thank-you toast
 * and closes the top right-hand panel; on error it shows the server message without its first two
 * characters. The view fields must be looked up before init attaches the listener.
 */
package hong.cai.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tormera.lib.uf.HCPanelManager;

import hong.cai.app.HcActivity;
import hong.cai.classes.Report;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.webService.RequestUtil;

/**
 * 意见反馈
 */
public class SuggestionFeedback extends HcActivity {
    
    /**
     * Holds the progress dialog created on submit so sumbitRequit can dismiss it.
     */
    private ProgressDialog dialog;
    
    private EditText suggestionEditText, telEditText;// 意见输入框,联系电话
    private Button sumbitButton;// 提交按钮
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_feedback);
        
        // Must run before init, which attaches the listener to sumbitButton.
        findViewById();
        init();
        
    }
    
    @Override
    protected void init() {
        // 提交按钮监听
        sumbitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String suggestionStr = suggestionEditText.getText().toString().trim();
                String telStr = telEditText.getText().toString().trim();
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // nothing is sent.
                if (suggestionStr.equals("")) {
                    Toast.makeText(SuggestionFeedback.this, getResources().getString(R.string.help_us_null_suggestion),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is kept in the field before the request starts.
                    dialog = new ProgressDlg().showProgress(SuggestionFeedback.this,
                            getResources().getString(R.string.help_us_submiting));
                    sumbitRequit(suggestionStr);
                }
            }
        });
        
    }
    
    /**
     * 提交用户意见
     * 
     * @param suggestionStr
     *            用户意见
     */
    private void sumbitRequit(String suggestionStr) {
        // The request carries the user's id and transPwd, so a logged-in user from getCurrentUser() is
        // assumed.
        RequestUtil.feadback(getCurrentUser().getId(), getCurrentUser().transPwd, suggestionStr,
                new OnBasicDataLoadListener<Report>() {
                    @Override
                    public void onBaseDataLoaded(Report data) {
                        Toast.makeText(SuggestionFeedback.this, getResources().getString(R.string.help_us_suggestion),
                                Toast.LENGTH_SHORT).show();
                        // Closes the top panel of type TYPE_RIGHT through the inherited panel
                        // handling.
                        finishTopPanel(HCPanelManager.TYPE_RIGHT);
                    }
                    
                    @Override
                    public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
                        // The first two characters of the error message are dropped: "01Failed" is
                        // shown as "Failed". A message shorter than two characters makes substring
                        // throw.
                        Toast.makeText(SuggestionFeedback.this.getBaseContext(),
                                errorMsg.substring(2, errorMsg.length()), Toast.LENGTH_LONG).show();
                    }
                });
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * A private no-argument overload, separate from Activity's findViewById(int), that looks up
     * and caches the button and both input fields.
     */
    private void findViewById() {
        sumbitButton = (Button) findViewById(R.id.suggestion_feedback_sumbit);
        suggestionEditText = (EditText) findViewById(R.id.suggestion_feedback_note);
        telEditText = (EditText) findViewById(R.id.suggestion_feedback_tel);
    }
    
}
