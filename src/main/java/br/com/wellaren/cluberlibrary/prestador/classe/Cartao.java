/*
 * A Serializable card record whose fields Gson fills from JSON keys that match the field names
 * exactly; it is read through getters only. getIntentCartaoToken parses a JSON payload, builds a
 * Cartao from its "Cartao" member and wraps it, together with the branch ID, in an Intent for
 * CartaoTokenActivity. That activity reads the card back under EXTRA_KEY.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.ui.CartaoTokenActivity;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Cartao implements Serializable {

    /**
     * Key under which the card is put into the Intent; it is the class's full name, so any reader
     * must use this same constant.
     */
    public static final String EXTRA_KEY = Cartao.class.getName();

    //region Attrs
    private long CartaoID;
    private String NumeroCartao;
    private String NomeNoCartao;
    private String ValidadeMes;
    private String ValidadeAno;
    private String TipoCartao;
    private String StatusCartaoDesc;
    private String BandeiraCartaoImg;
    private boolean Aprovado;
    //endregion

    //region Gets

    public long getCartaoID() {
        return CartaoID;
    }

    public String getNumeroCartao() {
        return NumeroCartao;
    }

    public String getNomeNoCartao() {
        return NomeNoCartao;
    }

    public String getValidadeMes() {
        return ValidadeMes;
    }

    public String getValidadeAno() {
        return ValidadeAno;
    }

    public String getTipoCartao() {
        return TipoCartao;
    }

    public String getStatusCartaoDesc() {
        return StatusCartaoDesc;
    }

    public String getBandeiraCartaoImg() {
        return BandeiraCartaoImg;
    }

    public boolean isAprovado() {
        return Aprovado;
    }

    //endregion

    @Override
    public String toString() {
        return "Cartao{" +
                "CartaoID=" + CartaoID +
                ", NumeroCartao='" + NumeroCartao + '\'' +
                ", NomeNoCartao='" + NomeNoCartao + '\'' +
                ", ValidadeMes='" + ValidadeMes + '\'' +
                ", ValidadeAno='" + ValidadeAno + '\'' +
                ", TipoCartao='" + TipoCartao + '\'' +
                ", StatusCartaoDesc='" + StatusCartaoDesc + '\'' +
                ", BandeiraCartaoImg='" + BandeiraCartaoImg + '\'' +
                ", Aprovado=" + Aprovado +
                '}';
    }

    /**
     * A null or empty type gives an empty string; "C" in either case maps to the credit label, and
     * any other non-empty value, not only one particular code, maps to the debit label.
     */
    public String getTipoCartaoText(Resources res) {
        if (TextUtils.isEmpty(TipoCartao))
            return "";

        return res.getString(TipoCartao.equalsIgnoreCase("C") ? R.string.cartao_tipo_credito : R.string.cartao_tipo_debito);
    }

    /**
     * Returns null when json is null or empty, when it does not parse, or when it has no "Cartao"
     * key; otherwise the Intent carries both the card and FilialID.
     */
    public static Intent getIntentCartaoToken(Activity activity, String json) {

        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject;

            long filialID = 0;
            Cartao cartao = null;

            try {
                jsonObject = new JSONObject(json);

                if (jsonObject.has("Cartao")) {
                    // getString returns the nested object's JSON text, which Gson then parses into
                    // a new Cartao.
                    cartao = new Gson().fromJson(jsonObject.getString("Cartao"), Cartao.class);
                    // optLong yields 0 when FilialID is absent, so a returned Intent always
                    // carries the extra, with 0 for a missing branch.
                    filialID = jsonObject.optLong("FilialID");
                }

            } catch (JSONException e) {
                // A parse error is only logged; cartao stays null, so the method falls through to
                // return null.
                e.printStackTrace();
            }

            if (cartao != null) {
                return new Intent(activity, CartaoTokenActivity.class)
                        .putExtra(EXTRA_KEY, cartao)
                        .putExtra("EXTRA_FILIAL_ID", filialID);
            }
        }

        return null;
    }
}
