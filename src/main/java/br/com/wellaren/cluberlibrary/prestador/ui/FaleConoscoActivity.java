/*
 * Shows a contact form (email, phone, subject, message) prefilled from the app's shared
 * preferences. The user can either post the form to the webservice's
 * "Atendimento/CriarAtendimento" endpoint or open a WhatsApp chat carrying the message text.
 * onCreate binds the views, attaches the phone mask and the click listeners, then calls
 * loadUsuario to fill the fields and decide whether the contact-phone row and the WhatsApp button
 * are visible. Both buttons run validar before acting. The form post shows a progress dialog that
 * faleConoscoVolleyCallback dismisses, closing the screen on success or showing an error toast on
 * failure.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.prestador.network.VolleyController;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;
import br.com.wellaren.cluberlibrary.prestador.util.LogUtil;
import br.com.wellaren.cluberlibrary.prestador.util.MaskUtil;
import br.com.wellaren.cluberlibrary.prestador.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaleConoscoActivity extends BaseActivity {

    private final static String TAG = "FaleConoscoActivity";

    private Activity activity;
    /**
     * Read from preferences by loadUsuario, with 0 when no user is stored, and sent as
     * "UsuarioID".
     */
    private long usuarioId;
    /**
     * Holds either an empty string or digits prefixed with "+" and the DDI resource; loadUsuario
     * hides the WhatsApp button when it is empty.
     */
    private String telefoneContatoWhatsapp;

    private View layoutTelefoneContato;
    private TextView textTelefoneContato;
    private TextInputLayout textInputEmail;
    private TextInputLayout textInputTelefone;
    private TextInputLayout textInputAssunto;
    private TextInputLayout textInputMensagem;
    private EditText editEmail;
    private EditText editTelefone;
    private EditText editAssunto;
    private EditText editMensagem;
    private Button btnOk;
    private Button btnWhatsapp;


    /**
     * Submits the form only when validar(false) passes, which means the subject is required here.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (validar(false)) {
                String email = editEmail.getText().toString().trim();
                // The phone is sent unmasked, the same way validar reads it, so the emptiness
                // check and the posted value agree.
                String telefone = MaskUtil.unmask(editTelefone.getText().toString());
                String assunto = editAssunto.getText().toString();
                String mensagem = editMensagem.getText().toString();

                String url = AppConfig.Defaults.getServerUrlWebservices() + "Atendimento/CriarAtendimento";
                Map<String, String> params = new HashMap<>();
                params.put("UsuarioID", String.valueOf(usuarioId));
                // The client type is fixed at 2, the same value the payment-method listing sends
                // as tipoClientePrestador.
                params.put("TipoClientePrestadorID", String.valueOf(2));
                params.put("Email", email);
                params.put("Telefone", telefone);
                params.put("Assunto", assunto);
                params.put("Mensagem", mensagem);

                // The dialog stays up until faleConoscoVolleyCallback dismisses it, which both the
                // success and the error branch do.
                showProgressDialog(activity, "", getString(R.string.msg_fale_conosco_processando), true);
                VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params, faleConoscoVolleyCallback, TAG, "FALE_CONOSCO");
            }
        }

    };

    /**
     * Opens a wa.me link after validar(true), which skips the subject check; the message is
     * URL-encoded, so "Olá mundo" becomes "Ol%C3%A1%20mundo".
     */
    private View.OnClickListener btnWhatsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (validar(true)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wa.me/" + telefoneContatoWhatsapp + "/?text=" + Uri.encode(editMensagem.getText().toString())));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    private View.OnClickListener textTelefoneContatoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A "0" is prepended to the displayed contact number before dialing, so "11 5555" is
            // dialed as "011 5555".
            AppUtil.dialPhoneNumber(activity, "0" + textTelefoneContato.getText().toString());
        }

    };

    private VolleyCallback faleConoscoVolleyCallback = new VolleyCallback() {

        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            dismissProgressDialog();

            // The dialog is not cancelable, so the screen only closes when the user taps OK.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.msg_fale_conosco_ok)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }

                    })
                    .show();
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            LogUtil.d(TAG, "faleConoscoVolleyCallback: onError: " + errorMessage);

            dismissProgressDialog();
            // The error toast uses the application context and passes the default failure text
            // along with the error.
            showErrorToast(getApplicationContext(), errorMessage, getString(R.string.msg_fale_conosco_erro_default));
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fale_conosco);
        setDisplayHomeAsUpEnabled(true, true);

        activity = this;

        layoutTelefoneContato = findViewById(R.id.fale_conosco_layout_telefone);
        textTelefoneContato = findViewById(R.id.fale_conosco_text_telefone_contato);
        textInputEmail = findViewById(R.id.fale_conosco_textInput_email);
        textInputTelefone = findViewById(R.id.fale_conosco_textInput_telefone);
        textInputAssunto = findViewById(R.id.fale_conosco_textInput_assunto);
        textInputMensagem = findViewById(R.id.fale_conosco_textInput_mensagem);
        editEmail = findViewById(R.id.fale_conosco_edit_email);
        editTelefone = findViewById(R.id.fale_conosco_edit_telefone);
        editAssunto = findViewById(R.id.fale_conosco_edit_assunto);
        editMensagem = findViewById(R.id.fale_conosco_edit_mensagem);
        btnOk = findViewById(R.id.fale_conosco_btn);
        btnWhatsapp = findViewById(R.id.fale_conosco_btn_whatsapp);

        // The mask watcher is attached before loadUsuario writes the stored phone; loadUsuario
        // also masks that value itself before setting it.
        editTelefone.addTextChangedListener(MaskUtil.insert(MaskUtil.MaskType.TEL, editTelefone));

        textTelefoneContato.setOnClickListener(textTelefoneContatoClickListener);

        btnOk.setOnClickListener(btnClickListener);

        btnWhatsapp.setOnClickListener(btnWhatsClickListener);

        // Must run after all views are bound, because it writes into the fields and toggles
        // visibility of the contact row and the WhatsApp button.
        loadUsuario();
    }


    /**
     * Clears earlier errors, then checks every rule without stopping at the first failure, so all
     * bad fields are marked at once. At least one of email or phone is required, the subject only
     * when msgWhats is false, and the message always; for example, with empty email and phone,
     * message "x" and msgWhats true, only the two contact errors are set and the result is false.
     */
    private boolean validar(boolean msgWhats) {
        limparErros();

        boolean valido = true;

        String email = editEmail.getText().toString().trim();
        String telefone = MaskUtil.unmask(editTelefone.getText().toString());
        String assunto = editAssunto.getText().toString();
        String mensagem = editMensagem.getText().toString();


        // The email is trimmed, so an email made only of spaces counts as empty.
        if (email.isEmpty() && telefone.isEmpty()) {
            textInputEmail.setError(getString(R.string.msg_fale_conosco_contato_vazio));
            textInputTelefone.setError(getString(R.string.msg_fale_conosco_contato_vazio));
            valido = false;
        }

        if (!msgWhats && assunto.isEmpty()) {
            textInputAssunto.setError(getString(R.string.msg_fale_conosco_assunto_vazio));
            valido = false;
        }

        if (mensagem.isEmpty()) {
            textInputMensagem.setError(getString(R.string.msg_fale_conosco_mensagem_vazio));
            valido = false;
        }

        return valido;
    }

    /**
     * Disabling the error state removes messages left from the previous attempt.
     */
    private void limparErros() {
        textInputEmail.setErrorEnabled(false);
        textInputTelefone.setErrorEnabled(false);
        textInputAssunto.setErrorEnabled(false);
        textInputMensagem.setErrorEnabled(false);
    }

    private void loadUsuario() {
        final SharedPreferences sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        usuarioId = sharedPreferences.getLong("USUARIO_ID", 0);
        String sharedEmail = sharedPreferences.getString("EMAIL", "");
        String sharedTelefone = sharedPreferences.getString("TELEFONE", "");
        editEmail.setText(sharedEmail);
        editTelefone.setText(MaskUtil.mask(MaskUtil.MaskType.TEL, sharedTelefone));

        String telefoneContato = sharedPreferences.getString("TELEFONE_CONTATO", null);
        // The contact-phone row is hidden when the stored value is null or empty.
        layoutTelefoneContato.setVisibility(TextUtils.isEmpty(telefoneContato) ? View.GONE : View.VISIBLE);
        textTelefoneContato.setText(telefoneContato);

        telefoneContatoWhatsapp = sharedPreferences.getString("TELEFONE_CONTATO_WHATSAPP", "");
        // All non-digit characters are removed first, so any spaces, dashes or a leading "+" are
        // dropped.
        telefoneContatoWhatsapp = telefoneContatoWhatsapp.replaceAll("[\\D]", "");
        // Digits that already start with the DDI resource just get a "+"; otherwise "+" and the
        // DDI are prepended. With a DDI of "D", "D11999" becomes "+D11999" and "11999" becomes
        // "+D11999".
        if (!telefoneContatoWhatsapp.isEmpty()) {
            if (telefoneContatoWhatsapp.startsWith(getString(R.string.DDI))) {
                telefoneContatoWhatsapp = "+" + telefoneContatoWhatsapp;
            } else if (!telefoneContatoWhatsapp.startsWith("+" + getString(R.string.DDI))) {
                telefoneContatoWhatsapp = "+" + getString(R.string.DDI) + telefoneContatoWhatsapp;
            }
        }

        // The WhatsApp button is shown only when a WhatsApp number survived normalization.
        if (telefoneContatoWhatsapp.isEmpty()) {
            btnWhatsapp.setVisibility(View.GONE);
        } else {
            btnWhatsapp.setVisibility(View.VISIBLE);
        }
    }

}
