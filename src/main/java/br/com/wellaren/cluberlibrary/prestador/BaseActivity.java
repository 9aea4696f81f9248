package br.com.wellaren.cluberlibrary.prestador;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;

import tr.xip.errorview.ErrorView;

/**
 * Common screen behaviour: the up button, one blocking progress dialog, the error toast and an
 * error/empty view that takes the place of the screen's data view.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /**
     * Set by setDisplayHomeAsUpEnabled. While it is false, the home item goes to the superclass.
     */
    private boolean finishOnHome;
    private ErrorView errorView;
    private View dataView;

    /**
     * Shows the action bar's up arrow; with finishOnHome the arrow works as the back button.
     */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp, boolean finishOnHome) {
        this.finishOnHome = finishOnHome;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && finishOnHome) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-cancelable progress dialog, replacing any one already shown.
     */
    public void showProgressDialog(Context context, String title, String message, boolean indeterminate) {
        // Dismissing first keeps one dialog per screen. A dialog whose reference was overwritten
        // could never be dismissed.
        dismissProgressDialog();
        // The final false makes the dialog non-cancelable, so back and outside taps leave it
        // showing.
        progressDialog = ProgressDialog.show(context, title, message, indeterminate, false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // The dialog is not dismissed while the activity is finishing, but the reference is
            // dropped in every case.
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public boolean isShowingProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * The server's message, or defaultMessage when it sent none.
     */
    public void showErrorToast(Context context, ErrorMessage errorMessage, String defaultMessage) {
        // A null errorMessage, or one that carries no message, shows defaultMessage.
        String message = errorMessage == null ? defaultMessage : errorMessage.getMessageOrDefault(defaultMessage);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The screen's error view and the view it replaces while shown; call before the show/hide
     * methods below.
     */
    public void setupErrorView(int errorViewId, int dataViewId) {
        errorView = findViewById(errorViewId);
        dataView = findViewById(dataViewId);
        // Starts with the data view visible and the error view hidden.
        hideErrorView();
    }

    /**
     * An error in place of the data: the server's message (or defaultMessage) and a retry button.
     */
    public void showErrorView(ErrorMessage errorMessage, String defaultMessage, ErrorView.RetryListener retryListener) {
        String message = errorMessage == null ? defaultMessage : errorMessage.getMessageOrDefault(defaultMessage);
        // An error always offers the retry label from resources, even when retryListener is null.
        showErrorView(message, getString(R.string.error_view_retry), retryListener);
    }

    /** An empty list's message, without a button. */
    public void showEmptyView(String message) {
        // A null listener hides the button.
        showErrorView(message, null, null);
    }

    /** An empty list's message with a button (e.g. "add one"). */
    public void showEmptyView(String message, String buttonText, ErrorView.RetryListener retryListener) {
        showErrorView(message, buttonText, retryListener);
    }

    public void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
        if (dataView != null) dataView.setVisibility(View.VISIBLE);
    }

    private void showErrorView(String message, String buttonText, ErrorView.RetryListener retryListener) {
        // Without setupErrorView, or when the id matched no view, the message falls back to a
        // toast.
        if (errorView == null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        if (dataView != null) dataView.setVisibility(View.GONE);
        errorView.setSubtitle(message);
        // The button is shown only when there is a listener to call.
        errorView.setRetryVisible(retryListener != null);
        // A null buttonText leaves the label the view already had, which may be a previous retry
        // text.
        if (buttonText != null) errorView.setRetryText(buttonText);
        errorView.setRetryListener(retryListener);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Where a screen cancels its requests: runs once the screen is leaving (onPause while
     * finishing) and again in onDestroy, so no callback reaches a closed screen.
     */
    protected void onPause_onDestroy() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the screen is leaving for good. A screen that is paused and then comes
        // back keeps its requests.
        if (isFinishing()) {
            onPause_onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        // This may run after onPause already called it, so an override must accept a second call.
        onPause_onDestroy();
        dismissProgressDialog();
        super.onDestroy();
    }
}
