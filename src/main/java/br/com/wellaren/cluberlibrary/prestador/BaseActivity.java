package br.com.wellaren.cluberlibrary.prestador;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;

/**
 * Common screen behaviour: the up button, one blocking progress dialog and the error toast.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private boolean finishOnHome;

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
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, title, message, indeterminate, false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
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
        String message = errorMessage == null ? defaultMessage : errorMessage.getMessageOrDefault(defaultMessage);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
