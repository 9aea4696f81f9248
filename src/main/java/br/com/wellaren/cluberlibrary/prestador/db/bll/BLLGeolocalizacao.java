package br.com.wellaren.cluberlibrary.prestador.db.bll;

import android.content.Context;

import br.com.wellaren.cluberlibrary.prestador.db.AppRoomDatabase;

/**
 * Housekeeping of the GPS points recorded on the device.
 */
public class BLLGeolocalizacao {

    /**
     * Deletes the points of the request that the server already has, and those of requests no
     * longer stored; unsent points stay. Returns how many were deleted.
     */
    public int excluirGeolocalizacoesSincronizadas(Context context, long solicitacaoID) {
        AppRoomDatabase db = AppRoomDatabase.getDatabase(context);
        // Two separate deletes whose row counts are added; the second is not limited to
        // solicitacaoID and clears points of any request no longer stored.
        return db.geoLocalizacaoDao().deleteSincronizadasBySolicitacaoID(solicitacaoID)
                + db.geoLocalizacaoDao().deleteSincronizadasOrfao();
    }
}
