/*
 * Holds the state of a request assembled step by step before it is sent. Each setter fills one
 * stage (service item, client, origin and destinations, route, value) and raises the matching
 * flag, so callers can test which stages are done. Destinations are kept twice: as the Geocode
 * list given, and as Destino records numbered from 1 that are derived from it. The LatLng, city
 * and last-address getters read the Geocode list. The JSON in jsonServicoItemOuCalculo switches
 * from the service item to the calculation once setValorCalculado runs, and every nested type must
 * survive a Gson round trip because the parcel carries one Gson string.
 */
package br.com.wellaren.cluberlibrary.prestador.classe;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.wellaren.cluberlibrary.prestador.location.Directions;
import br.com.wellaren.cluberlibrary.prestador.location.Geocode;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The street-hail request being built on MacanetaActivity: chosen service, client, origin and
 * destinations, route, value and payment. Parcelled as its JSON, so a restore gets every field
 * back.
 */
public class SolicitacaoMacaneta implements Parcelable {

    /**
     * Set only through setObjServicoItem, together with its JSON.
     */
    private ServicoItem objServicoItem;
    /** JSON of the chosen service item until a value is calculated, then of the calculation. */
    private String jsonServicoItemOuCalculo;
    /**
     * Null until setValorCalculado runs; setValorCombinado leaves any earlier calculation and its
     * JSON in place.
     */
    private CalculoServicoItem objCalculoServicoItem;

    /**
     * Filled together by setPreCliente; isPreCliente looks only at the phone, so a name without a
     * phone does not count.
     */
    private String preClienteNome;
    private String preClienteCelular;
    private long clienteID;

    /**
     * Null until setOrigem; until then every origin getter below returns null.
     */
    private Geocode objOrigem;
    /**
     * The destinations as given, in order; setDestino rebuilds lstDestino from it, one Destino per
     * entry in the same order.
     */
    private List<Geocode> lstGeocodeDestino = new ArrayList<>();
    private List<Destino> lstDestino = new ArrayList<>();
    /**
     * Raised by setOrigem or setDestino even for a null origin or an empty destination list, and
     * never lowered in this class.
     */
    private boolean flagOrigemDestino;

    private Directions objDirections;
    /**
     * Raised by setRota and never lowered here.
     */
    private boolean flagDirections;
    /** km */
    private double distanciaEstimada;
    /** minutes */
    private double tempoEstimado;

    private long simulacaoID;
    private long tipoPagamentoID;
    private double valor;
    private boolean valorCombinado;
    /**
     * Raised by either value setter; valorCombinado tells which of the two ran last.
     */
    private boolean flagValor;

    /**
     * Gson uses this no-argument constructor when CREATOR rebuilds the object, so the two list
     * initializers run before the JSON fields are applied.
     */
    public SolicitacaoMacaneta() {
    }

    /**
     * Keeps the chosen item and its own JSON as the server listed it, taken from the list's JSON.
     */
    public void setObjServicoItem(ServicoItem objServicoItem, String jsonLstServicoItem) {
        this.objServicoItem = objServicoItem;
        // Default when no list JSON is given or no element matches: the item re-serialized by
        // Gson, which carries only the fields ServicoItem declares.
        this.jsonServicoItemOuCalculo = new Gson().toJson(objServicoItem);
        if (jsonLstServicoItem != null) {
            // The list JSON must be an array or getAsJsonArray throws; it is read only when
            // non-null, and then objServicoItem must be non-null too.
            JsonArray array = JsonParser.parseString(jsonLstServicoItem).getAsJsonArray();
            for (JsonElement element : array) {
                // Elements without a ServicoItemID key are skipped.
                JsonElement id = element.getAsJsonObject().get("ServicoItemID");
                if (id != null && id.getAsLong() == objServicoItem.getServicoItemID()) {
                    // On an ID match the element's own text replaces the default and keeps keys
                    // ServicoItem does not map; with duplicate IDs the last match wins. E.g. ID 7
                    // against [{ServicoItemID:5},{ServicoItemID:7,...}] keeps the second element's
                    // text.
                    this.jsonServicoItemOuCalculo = element.toString();
                }
            }
        }
    }

    public ServicoItem getObjServicoItem() {
        return objServicoItem;
    }

    public String getJsonServicoItemOuCalculo() {
        return jsonServicoItemOuCalculo;
    }

    public CalculoServicoItem getObjCalculoServicoItem() {
        return objCalculoServicoItem;
    }

    //region Client

    public void setPreCliente(String nome, String celular, long clienteID) {
        this.preClienteNome = nome;
        this.preClienteCelular = celular;
        this.clienteID = clienteID;
    }

    public String getPreClienteNome() {
        return preClienteNome;
    }

    public String getPreClienteCelular() {
        return preClienteCelular;
    }

    public long getClienteID() {
        return clienteID;
    }

    /**
     * True when a client was informed by phone (found or new).
     */
    public boolean isPreCliente() {
        return preClienteCelular != null && !preClienteCelular.isEmpty();
    }

    //endregion

    //region Origin and destinations

    public void setOrigem(Geocode objOrigem) {
        this.objOrigem = objOrigem;
        // Sets the flag even when the origin is null.
        this.flagOrigemDestino = true;
    }

    public void setDestino(List<Geocode> geocodeDestinos) {
        // Copied, so later changes to the caller's list don't reach this object; null becomes an
        // empty list.
        lstGeocodeDestino = geocodeDestinos == null ? new ArrayList<Geocode>() : new ArrayList<>(geocodeDestinos);
        lstDestino = new ArrayList<>();
        for (Geocode geocode : lstGeocodeDestino) {
            Destino destino = new Destino();
            // Sequencia counts from 1 in list order: three geocodes give 1, 2 and 3.
            destino.setSequencia(lstDestino.size() + 1);
            destino.setEndereco(geocode.getEndereco());
            // Coordinates are stored as the text String.valueOf gives, e.g. -23.5 becomes "-23.5".
            destino.setLat(String.valueOf(geocode.getLatitude()));
            destino.setLon(String.valueOf(geocode.getLongitude()));
            lstDestino.add(destino);
        }
        flagOrigemDestino = true;
    }

    public boolean isFlagOrigemDestino() {
        return flagOrigemDestino;
    }

    public List<Destino> getLstDestino() {
        return lstDestino;
    }

    public int getQuantidadeDestinos() {
        // Counts the Destino records, which setDestino keeps the same size as the Geocode list.
        return lstDestino.size();
    }

    public List<LatLng> getListLatLngDestino() {
        // A new list on each call, so changing it does not change the stored destinations.
        List<LatLng> list = new ArrayList<>();
        for (Geocode geocode : lstGeocodeDestino) {
            list.add(new LatLng(geocode.getLatitude(), geocode.getLongitude()));
        }
        return list;
    }

    public List<String> getListDestCidades() {
        List<String> list = new ArrayList<>();
        for (Geocode geocode : lstGeocodeDestino) {
            list.add(geocode.getCidade());
        }
        return list;
    }

    public String getUltimoDestinoEndereco() {
        // Null without destinations, else the address of the last one given.
        return lstGeocodeDestino.isEmpty() ? null : lstGeocodeDestino.get(lstGeocodeDestino.size() - 1).getEndereco();
    }

    public LatLng getOrigemLatLng() {
        return objOrigem == null ? null : new LatLng(objOrigem.getLatitude(), objOrigem.getLongitude());
    }

    public String getOrigemEndereco() {
        return objOrigem == null ? null : objOrigem.getEndereco();
    }

    public String getOrigemLat() {
        // Same text form String.valueOf gives, as setDestino uses for destination coordinates.
        return objOrigem == null ? null : String.valueOf(objOrigem.getLatitude());
    }

    public String getOrigemLon() {
        return objOrigem == null ? null : String.valueOf(objOrigem.getLongitude());
    }

    public String getOrigemCEP() {
        return objOrigem == null ? null : objOrigem.getCep();
    }

    public String getOrigemPlaceID() {
        return objOrigem == null ? null : objOrigem.getPlaceID();
    }

    public String getCidadeDesc() {
        return objOrigem == null ? null : objOrigem.getCidade();
    }

    public String getEstadoSigla() {
        return objOrigem == null ? null : objOrigem.getEstado();
    }

    /**
     * The maps API the route was asked for; 0 without a route.
     */
    public int getMapsApiID() {
        return objDirections == null ? 0 : objDirections.getMapsApiId();
    }

    //endregion

    //region Route

    public void setRota(Directions objDirections) {
        // objDirections must not be null, because its distance and time are read at once. The
        // distance is divided by 1000 and the time by 60 to fill the km and minute fields, which
        // stay 0 until a route is set.
        this.objDirections = objDirections;
        this.distanciaEstimada = objDirections.getDistancia() / 1000;
        this.tempoEstimado = objDirections.getTempo() / 60;
        this.flagDirections = true;
    }

    public Directions getObjDirections() {
        return objDirections;
    }

    public boolean isFlagDirections() {
        return flagDirections;
    }

    public List<LatLng> getPolyline() {
        // Null without a route.
        return objDirections == null ? null : objDirections.getPolyline();
    }

    public double getDistanciaEstimada() {
        return distanciaEstimada;
    }

    public double getTempoEstimado() {
        return tempoEstimado;
    }

    //endregion

    //region Simulation, value and payment

    public long getSimulacaoID() {
        return simulacaoID;
    }

    public void setSimulacaoID(long simulacaoID) {
        this.simulacaoID = simulacaoID;
    }

    public void setValorCalculado(CalculoServicoItem objCalculoServicoItem, String jsonCalculo) {
        this.objCalculoServicoItem = objCalculoServicoItem;
        // From here on the JSON is the calculation's, replacing the service item's.
        this.jsonServicoItemOuCalculo = jsonCalculo;
        this.valor = objCalculoServicoItem.getValorTotal();
        // A calculated value clears the agreed-value mode set by setValorCombinado.
        this.valorCombinado = false;
        this.flagValor = true;
    }

    public void setValorCombinado(double valor) {
        // Only the value and mode change; an earlier calculation and its JSON stay stored.
        this.valor = valor;
        this.valorCombinado = true;
        this.flagValor = true;
    }

    public double getValor() {
        return valor;
    }

    public boolean isValorCombinado() {
        return valorCombinado;
    }

    public boolean isFlagValor() {
        return flagValor;
    }

    public long getTipoPagamentoID() {
        return tipoPagamentoID;
    }

    public void setTipoPagamentoID(long tipoPagamentoID) {
        this.tipoPagamentoID = tipoPagamentoID;
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string carries the whole object; nested Geocode, Directions and calculation objects
        // go through Gson as well.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SolicitacaoMacaneta> CREATOR = new Creator<SolicitacaoMacaneta>() {
        @Override
        public SolicitacaoMacaneta createFromParcel(Parcel in) {
            // Reads back the single string writeToParcel wrote and lets Gson rebuild every field
            // from it.
            return new Gson().fromJson(in.readString(), SolicitacaoMacaneta.class);
        }

        @Override
        public SolicitacaoMacaneta[] newArray(int size) {
            return new SolicitacaoMacaneta[size];
        }
    };

    //endregion
}
