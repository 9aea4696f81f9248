/*
 * STAND-IN for the app's web service (see WebServiceStub): the calls it answers, worked out over
 * the in-memory data loaded from stubs/server/data.json. Look-ups filter the data, calculations
 * compute from it, inserts store and answer the new id, deletes remove; balance, prepaid period
 * and rides are kept, so a later call sees an earlier one. Answers use the keys the app's callers
 * read. Units: distances in km, times in minutes; dates "yyyy-MM-dd'T'HH:mm:ss" (local time).
 * In data.json a date may be written relative to the start, e.g. "now-2d", "now+5d", "now-10m".
 */
package stub.webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

class WebServiceCalls {

    /** An error answer: HTTP status (also the "code"), message and optional extra object. */
    static class ApiError extends RuntimeException {
        final int status;
        final JSONObject obj;

        ApiError(int status, String message) {
            this(status, message, null);
        }

        ApiError(int status, String message, JSONObject obj) {
            super(message);
            this.status = status;
            this.obj = obj;
        }
    }

    private static final long STATUS_EM_ANDAMENTO = 3;
    private static final long STATUS_FINALIZADA = 4;
    private static final long STATUS_AGUARDANDO = 1;

    private final JSONObject data;

    WebServiceCalls(JSONObject data) throws JSONException {
        this.data = data;
        resolveDates(data);
    }

    JSONObject call(String path, String method, JSONObject p) throws Exception {
        synchronized (data) {
            switch (path) {
                case "ConfigSistema/ConfigApp": return configApp();
                case "Atendimento/CriarAtendimento": return criarAtendimento(p);
                case "Cartao":
                    if (!"DELETE".equals(method)) throw new ApiError(405, "Método não permitido.");
                    return excluirCartao(p);
                case "Cliente/PreCliente": return preCliente(p);
                case "GeoLocalizacao/InserirGeolocalizacoes": return inserirGeolocalizacoes(p);
                case "LogSistema/LogApp": return logApp(p);
                case "PagamentoAcerto/Recarga": return recarga(p);
                case "PagamentoAcerto/RecargaPeriodicidade": return recargaPeriodicidade(p);
                case "Prestador/AtualizarFcm": return atualizarFcm(p);
                case "Prestador/Chegou": return chegou(p);
                case "Prestador/DadosPrincipais": return dadosPrincipais(p);
                case "Prestador/FinalizarViagem": return finalizarViagem(p);
                case "Prestador/Solicitacoes": return solicitacoes(p);
                case "ServicoItem/CalcularValoresPrestador": return calcularValores(p);
                case "ServicoItem/ListaServicoItemPrestador": return listaServicoItem(p);
                case "Simulacao/Inserir": return inserirSimulacao(p);
                case "Solicitacao/CriarSolicitacao": return criarSolicitacao(p);
                case "Solicitacao/ParametrosSolicitacao": return parametrosSolicitacao(p);
                case "TipoPagamentoAcerto": return tipoPagamentoAcerto(p);
                case "TipoPagamentoAcerto/FormasPagamento": return formasPagamento(p);
                default: throw new ApiError(404, "Recurso não encontrado: " + path);
            }
        }
    }

    // region calls

    private JSONObject configApp() throws JSONException {
        JSONObject config = new JSONObject(data.getJSONObject("ConfigSistema").toString());
        config.put("DataHoraServidor", format(new Date()));
        return new JSONObject().put("ConfigSistema", config);
    }

    private JSONObject criarAtendimento(JSONObject p) throws JSONException {
        long usuarioId = lng(p, "UsuarioID");
        if (lng(p, "TipoClientePrestadorID") == 2) prestador(usuarioId);
        if (str(p, "Assunto").trim().isEmpty() || str(p, "Mensagem").trim().isEmpty())
            throw new ApiError(422, "Informe o assunto e a mensagem.");
        if (str(p, "Email").trim().isEmpty() && str(p, "Telefone").trim().isEmpty())
            throw new ApiError(422, "Informe um e-mail ou telefone para contato.");
        JSONObject atendimento = copy(p, "UsuarioID", "TipoClientePrestadorID", "Email", "Telefone", "Assunto", "Mensagem");
        long id = nextId();
        atendimento.put("AtendimentoID", id).put("DataHora", format(new Date()));
        list("Atendimentos").put(atendimento);
        return new JSONObject().put("AtendimentoID", id);
    }

    private JSONObject excluirCartao(JSONObject p) throws JSONException {
        long cartaoId = lng(p, "id");
        JSONArray cartoes = list("Cartoes");
        for (int i = 0; i < cartoes.length(); i++) {
            if (cartoes.getJSONObject(i).optLong("CartaoID") == cartaoId) {
                cartoes.remove(i);
                return new JSONObject().put("CartaoID", cartaoId);
            }
        }
        throw new ApiError(404, "Cartão não encontrado.");
    }

    private JSONObject preCliente(JSONObject p) throws JSONException {
        String celular = digits(str(p, "celular"));
        if (celular.isEmpty()) throw new ApiError(422, "Informe o celular.");
        JSONArray found = new JSONArray();
        JSONArray clientes = list("Clientes");
        for (int i = 0; i < clientes.length(); i++) {
            JSONObject cliente = clientes.getJSONObject(i);
            if (digits(cliente.optString("Celular")).equals(celular)) found.put(cliente);
        }
        if (found.length() == 0) throw new ApiError(404, "Nenhum cliente com este celular.");
        return new JSONObject().put("lstCliente", found);
    }

    private JSONObject inserirGeolocalizacoes(JSONObject p) throws JSONException {
        JSONArray lista = jsonArray(p, "lstGeoLocalizacao");
        long prestadorId = 0;
        for (int i = 0; i < lista.length(); i++) {
            JSONObject geo = new JSONObject(lista.getJSONObject(i).toString());
            prestadorId = geo.optLong("PrestadorID", prestadorId);
            geo.put("GeoLocalizacaoServidorID", nextId());
            list("GeoLocalizacoes").put(geo);
        }
        JSONObject answer = new JSONObject().put("Quantidade", lista.length());
        // A ride waiting for this provider is handed over once.
        JSONArray solicitacoes = list("Solicitacoes");
        for (int i = 0; i < solicitacoes.length(); i++) {
            JSONObject s = solicitacoes.getJSONObject(i);
            if (s.optLong("StatusSolicitacaoID") == STATUS_AGUARDANDO && s.optLong("PrestadorID") == prestadorId
                    && !s.optBoolean("Ofertada")) {
                s.put("Ofertada", true);
                answer.put("SolicitacaoID", s.getLong("SolicitacaoID"));
                break;
            }
        }
        return answer;
    }

    private JSONObject logApp(JSONObject p) throws JSONException {
        JSONObject log = copy(p, "PrestadorID", "ClienteID", "Ambiente", "Tabela", "Tela", "Metodo",
                "ObjetoAntigo", "ObjetoNovo", "MensagemErro", "StackTrace");
        long id = nextId();
        log.put("LogSistemaID", id);
        list("Logs").put(log);
        return new JSONObject().put("LogSistemaID", id);
    }

    /** Pays the post-paid amount (or the ValorRecarga chosen) with a settlement payment method. */
    private JSONObject recarga(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "usuarioID"));
        double valor;
        long valorRecargaId = lng(p, "valorRecargaID");
        if (valorRecargaId > 0) {
            JSONObject valorRecarga = find("ValoresRecarga", "ValorRecargaID", valorRecargaId, "Valor de recarga não encontrado.");
            valor = valorRecarga.getDouble("ValorCredito");
        } else {
            valor = round(prestador.optDouble("PosPago_Valor", 0));
        }
        if (valor <= 0) throw new ApiError(422, "Não há valor a pagar.");

        JSONObject pix = pagar(prestador, p, valor, null);
        if (pix != null) return new JSONObject().put("Pix", pix);

        if (valorRecargaId > 0) prestador.put("Saldo", round(prestador.optDouble("Saldo") + valor));
        else prestador.put("PosPago_Valor", 0);
        registrarRecarga(prestador, p, valor, "PosPago");
        return new JSONObject().put("mensagem", "Pagamento de R$ " + money(valor) + " recebido.");
    }

    /** Pays a negative balance and/or buys a prepaid period; values must match the current ones. */
    private JSONObject recargaPeriodicidade(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "prestadorID"));
        double saldo = prestador.optDouble("Saldo", 0);
        JSONObject periodo = null;
        if (lng(p, "periodicidadeID") > 0) {
            periodo = find("PeriodicidadesPrePago", "PeriodicidadePrePagoID", lng(p, "periodicidadeID"), "Período não encontrado.");
        }
        if (Math.abs(dbl(p, "ValorSaldo") - saldo) > 0.005
                || (periodo != null && Math.abs(dbl(p, "ValorPeriodicidade") - periodo.getDouble("Valor")) > 0.005)) {
            throw new ApiError(409, "Os valores mudaram. Confira e tente de novo.",
                    new JSONObject().put("Dashboard", dashboard(prestador)));
        }
        double divida = Math.max(0, -saldo);
        double total = round(divida + (periodo != null ? periodo.getDouble("Valor") : 0));
        if (periodo == null && total <= 0) throw new ApiError(422, "Não há valor a pagar.");

        if (total > 0) {
            JSONObject pix = pagar(prestador, p, total, periodo);
            if (pix != null) return new JSONObject().put("Pix", pix);
        }
        prestador.put("Saldo", round(saldo + divida));
        if (periodo != null) {
            Date fim = expiracaoFinal(prestador, periodo);
            prestador.put("PeriodicidadeDataHoraFim", format(fim));
            prestador.put("PeriodicidadePrePagoID", periodo.getLong("PeriodicidadePrePagoID"));
        }
        registrarRecarga(prestador, p, total, "PrePago");
        String mensagem = periodo != null
                ? "Período " + periodo.optString("PeriodicidadePrePagoDesc") + " ativo até " + prestador.getString("PeriodicidadeDataHoraFim") + "."
                : "Pagamento de R$ " + money(total) + " recebido.";
        return new JSONObject().put("mensagem", mensagem).put("Dashboard", dashboard(prestador));
    }

    private JSONObject atualizarFcm(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "prestadorID"));
        if (str(p, "fcmId").isEmpty()) throw new ApiError(422, "Token vazio.");
        prestador.put("FcmId", str(p, "fcmId")).put("Plataforma", str(p, "plataforma"));
        return new JSONObject().put("PrestadorID", prestador.getLong("PrestadorID"));
    }

    /** Classic form: ?destinoID&latitude&longitude. Payload form: Destinos = [DbDestino, ...]. */
    private JSONObject chegou(JSONObject p) throws JSONException {
        JSONObject solicitacao = null;
        if (p.has("Destinos")) {
            JSONArray destinos = jsonArray(p, "Destinos");
            for (int i = 0; i < destinos.length(); i++) {
                JSONObject d = destinos.getJSONObject(i);
                JSONObject[] found = destino(d.optLong("DestinoID"));
                solicitacao = found[0];
                marcarChegada(found[0], found[1], d.optString("Lat", null), d.optString("Lon", null), d.optString("DataHoraChegada", null));
            }
        } else {
            JSONObject[] found = destino(lng(p, "destinoID"));
            solicitacao = found[0];
            marcarChegada(found[0], found[1], str(p, "latitude"), str(p, "longitude"), null);
        }
        if (solicitacao == null) throw new ApiError(422, "Nenhum destino informado.");
        return new JSONObject().put("Destino", destinos(solicitacao));
    }

    private JSONObject dadosPrincipais(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "id"));
        JSONObject answer = new JSONObject(prestador.toString());
        answer.remove("FcmId");
        answer.put("PeriodicidadeExpirado", periodicidadeExpirada(prestador));
        return new JSONObject().put("Prestador", answer);
    }

    /**
     * Classic form: ?solicitacaoID&destinoID&latitude&longitude. Payload form: flagG and
     * serializedData holding the FinalizarViagem JSON (gzip+Base64 when flagG, else plain or Base64).
     */
    private JSONObject finalizarViagem(JSONObject p) throws Exception {
        long solicitacaoId;
        String lat = str(p, "latitude"), lon = str(p, "longitude");
        JSONObject payload = null;
        if (p.has("serializedData")) {
            payload = new JSONObject(unpack(str(p, "serializedData"), Boolean.parseBoolean(str(p, "flagG"))));
            solicitacaoId = payload.optLong("solicitacaoID");
            lat = payload.optString("latitude", lat);
            lon = payload.optString("longitude", lon);
        } else {
            solicitacaoId = lng(p, "solicitacaoID");
        }
        JSONObject s = find("Solicitacoes", "SolicitacaoID", solicitacaoId, "Solicitação não encontrada.");
        if (s.optLong("StatusSolicitacaoID") == STATUS_FINALIZADA) throw new ApiError(409, "Solicitação já finalizada.");
        if (s.optLong("StatusSolicitacaoID") != STATUS_EM_ANDAMENTO) throw new ApiError(409, "Solicitação não está em andamento.");

        if (payload != null) {
            JSONArray destinos = payload.optJSONArray("lstDestino");
            for (int i = 0; destinos != null && i < destinos.length(); i++) {
                JSONObject d = destinos.getJSONObject(i);
                JSONObject destino = destinoDe(s, d.optLong("DestinoID"));
                if (destino != null && d.optBoolean("Chegou")) {
                    marcarChegada(s, destino, d.optString("Lat", null), d.optString("Lon", null), d.optString("DataHoraChegada", null));
                }
            }
            JSONObject geo = payload.optJSONObject("objListaGeoLocalizacao");
            JSONArray pontos = geo == null ? null : geo.optJSONArray("lstGeoLocalizacao");
            for (int i = 0; pontos != null && i < pontos.length(); i++) {
                list("GeoLocalizacoes").put(pontos.getJSONObject(i).put("GeoLocalizacaoServidorID", nextId()));
            }
        }
        JSONArray destinos = s.getJSONArray("Destinos");
        long destinoId = payload != null ? payload.optLong("destinoID") : lng(p, "destinoID");
        JSONObject ultimo = destinoId > 0 ? destinoDe(s, destinoId)
                : destinos.length() > 0 ? destinos.getJSONObject(destinos.length() - 1) : null;
        if (ultimo != null && !ultimo.optBoolean("Chegou")) marcarChegada(s, ultimo, lat, lon, null);

        Date fim = new Date();
        Date inicio = parse(s.optString("DataHoraInicio", null));
        double tempoTotal = inicio == null ? s.optDouble("TempoEstimado", 0) : (fim.getTime() - inicio.getTime()) / 60000.0;
        double distanciaTotal = distanciaPercorrida(s.getLong("SolicitacaoID"));
        if (distanciaTotal <= 0) distanciaTotal = s.optDouble("DistanciaEstimada", 0);
        s.put("StatusSolicitacaoID", STATUS_FINALIZADA).put("DataHoraFim", format(fim))
                .put("TempoTotal", round(tempoTotal)).put("DistanciaTotal", round(distanciaTotal));

        JSONObject servico = find("ServicoItens", "ServicoItemID", s.optLong("ServicoItemID"), "Serviço não encontrado.");
        // A trip finished offline was charged on the device: its payment is kept.
        JSONObject pagamento = payload == null ? null : payload.optJSONObject("objPagamento");
        if (pagamento != null && pagamento.optDouble("Valor", 0) > 0) {
            s.put("Valor", round(pagamento.getDouble("Valor")));
        } else if (!s.optBoolean("ValorCombinado")) {
            s.put("Valor", calcular(servico, distanciaTotal, tempoTotal,
                    s.getJSONArray("Destinos").length(), s.optDouble("FatorTabelaDinamica", 1)).getDouble("ValorTotal"));
        }
        // Platform fee: owed from the balance when the provider holds the money, else the rest is credited.
        JSONObject prestador = prestador(s.optLong("PrestadorID"));
        JSONObject tipo = tipoPagamento(s.optLong("TipoPagamentoID"));
        double valor = s.getDouble("Valor");
        double taxa = round(valor * prestador.optDouble("TaxaPlataforma", 0));
        double saldo = prestador.optDouble("Saldo", 0);
        prestador.put("Saldo", round(tipo.optBoolean("PossePagamento") ? saldo - taxa : saldo + valor - taxa));
        return new JSONObject().put("SolicitacaoPrestador", solicitacaoPrestador(s));
    }

    private JSONObject solicitacoes(JSONObject p) throws JSONException {
        long prestadorId = lng(p, "prestadorID");
        prestador(prestadorId);
        long solicitacaoId = lng(p, "solicitacaoID");
        String acompOuHist = str(p, "acompOuHist");
        JSONArray answer = new JSONArray();
        JSONArray todas = list("Solicitacoes");
        for (int i = 0; i < todas.length(); i++) {
            JSONObject s = todas.getJSONObject(i);
            long status = s.optLong("StatusSolicitacaoID");
            if (s.optLong("PrestadorID") != prestadorId) continue;
            if (solicitacaoId > 0 && s.optLong("SolicitacaoID") != solicitacaoId) continue;
            if ("A".equalsIgnoreCase(acompOuHist) && status == STATUS_FINALIZADA) continue;
            if ("H".equalsIgnoreCase(acompOuHist) && status != STATUS_FINALIZADA) continue;
            answer.put(solicitacaoPrestador(s));
        }
        if (solicitacaoId > 0 && answer.length() == 0) throw new ApiError(404, "Solicitação não encontrada.");
        return new JSONObject().put("SolicitacaoPrestador", answer);
    }

    private JSONObject calcularValores(JSONObject p) throws JSONException {
        JSONObject servico = find("ServicoItens", "ServicoItemID", lng(p, "servicoItemID"), "Serviço não encontrado.");
        double distancia = dbl(p, "distancia");
        double tempo = dbl(p, "tempo");
        if (distancia < 0 || tempo < 0) throw new ApiError(422, "Distância ou tempo inválido.");
        int destinos = (int) Math.max(1, lng(p, "quantidadeDestinos"));
        double fator = fatorDinamico(str(p, "origemCidade"), str(p, "origemEstado"));
        return new JSONObject().put("CalculoServicoItem", calcular(servico, distancia, tempo, destinos, fator));
    }

    private JSONObject listaServicoItem(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "prestadorID"));
        JSONArray ids = prestador.optJSONArray("ServicoItemIDs");
        JSONArray answer = new JSONArray();
        JSONArray servicos = list("ServicoItens");
        for (int i = 0; i < servicos.length(); i++) {
            JSONObject servico = servicos.getJSONObject(i);
            if (ids != null && !contains(ids, servico.getLong("ServicoItemID"))) continue;
            JSONObject item = servicoView(servico);
            JSONArray formas = new JSONArray();
            JSONArray tipos = servico.optJSONArray("TiposPagamento");
            for (int j = 0; tipos != null && j < tipos.length(); j++) {
                JSONObject tipo = tipoPagamento(tipos.getLong(j));
                formas.put(new JSONObject().put("TipoPagamentoID", tipo.getLong("TipoPagamentoID"))
                        .put("Descricao", tipo.optString("TipoPagamentoDesc")).put("Icone", tipo.optString("Icone")));
            }
            answer.put(item.put("lstFormaPagamento", formas));
        }
        return new JSONObject().put("ServicoItem", answer);
    }

    private JSONObject inserirSimulacao(JSONObject p) throws JSONException {
        prestador(lng(p, "PrestadorID"));
        if (str(p, "EnderecoOrigem").isEmpty()) throw new ApiError(422, "Informe a origem.");
        JSONObject simulacao = copy(p, "PrestadorID", "EnderecoOrigem", "EnderecoDestino", "objInformacoesDirections",
                "RotaSimulacao", "Ambiente", "MapsApiID");
        long id = nextId();
        simulacao.put("SimulacaoID", id).put("DataHora", format(new Date()));
        list("Simulacoes").put(simulacao);
        return new JSONObject().put("SimulacaoID", id);
    }

    private JSONObject criarSolicitacao(JSONObject p) throws JSONException {
        JSONObject prestador = prestador(lng(p, "PrestadorID"));
        long simulacaoId = lng(p, "SimulacaoID");
        if (simulacaoId > 0) find("Simulacoes", "SimulacaoID", simulacaoId, "Simulação não encontrada.");
        JSONObject calculo = jsonObject(p, "objCalculoServicoItem");
        JSONObject servico = find("ServicoItens", "ServicoItemID", calculo.optLong("ServicoItemID"), "Serviço não encontrado.");
        JSONObject tipo = tipoPagamento(lng(p, "TipoPagamentoID"));
        JSONArray tipos = servico.optJSONArray("TiposPagamento");
        if (tipos != null && !contains(tipos, tipo.getLong("TipoPagamentoID")))
            throw new ApiError(422, "Forma de pagamento não aceita neste serviço.");
        double valor = dbl(p, "Valor");
        if (valor < 0) throw new ApiError(422, "Valor inválido.");

        long clienteId = lng(p, "ClienteID");
        JSONObject cliente;
        if (clienteId > 0) {
            cliente = find("Clientes", "ClienteID", clienteId, "Cliente não encontrado.");
        } else if (Boolean.parseBoolean(str(p, "PreCliente"))) {
            String nome = str(p, "PreClienteNome").trim();
            if (nome.length() < 3) throw new ApiError(422, "Nome do cliente inválido.");
            cliente = new JSONObject().put("ClienteID", nextId()).put("Nome", nome)
                    .put("Celular", digits(str(p, "PreClienteCelular")));
            list("Clientes").put(cliente);
        } else {
            cliente = new JSONObject().put("ClienteID", nextId()).put("Nome", "").put("Celular", "");
            list("Clientes").put(cliente);
        }

        long id = nextId();
        JSONObject s = new JSONObject()
                .put("SolicitacaoID", id).put("StatusSolicitacaoID", STATUS_EM_ANDAMENTO)
                .put("PrestadorID", prestador.getLong("PrestadorID"))
                .put("ClienteID", cliente.getLong("ClienteID"))
                .put("ServicoID", servico.optLong("ServicoID")).put("ServicoItemID", servico.getLong("ServicoItemID"))
                .put("TipoPagamentoID", tipo.getLong("TipoPagamentoID"))
                .put("SimulacaoID", simulacaoId).put("Ambiente", str(p, "Ambiente"))
                .put("Valor", round(valor)).put("ValorCombinado", Boolean.parseBoolean(str(p, "ValorCombinado")))
                .put("FatorTabelaDinamica", calculo.optDouble("FatorTabelaDinamica", 1))
                .put("DistanciaEstimada", dbl(p, "DistanciaEstimada")).put("TempoEstimado", dbl(p, "TempoEstimado"))
                .put("DistanciaTotal", 0).put("TempoTotal", 0)
                .put("DataHoraInicio", format(new Date()))
                .put("CidadeID", prestador.optLong("CidadeID")).put("RegiaoID", prestador.optLong("RegiaoID"))
                .put("MapsApiID", lng(p, "MapsApiID")).put("TipoSolicitacao", 1).put("TrajetoAlterado", 0)
                .put("OrigemEndereco", str(p, "OrigemEndereco")).put("OrigemLat", str(p, "OrigemLat"))
                .put("OrigemLon", str(p, "OrigemLon")).put("OrigemCEP", str(p, "OrigemCEP"))
                .put("CidadeDesc", str(p, "CidadeDesc")).put("EstadoSigla", str(p, "EstadoSigla"));
        JSONArray destinos = new JSONArray();
        JSONArray enviados = jsonArray(p, "lstDestino");
        for (int i = 0; i < enviados.length(); i++) {
            JSONObject d = enviados.getJSONObject(i);
            String lat = first(d, "Lat", "Latitude", "lat", "latitude");
            String lon = first(d, "Lon", "Longitude", "lng", "lon", "longitude");
            destinos.put(new JSONObject().put("DestinoID", nextId()).put("Sequencia", i + 1)
                    .put("Endereco", first(d, "Endereco", "endereco", "EnderecoCompleto"))
                    .put("LatOriginal", lat).put("LonOriginal", lon).put("Lat", lat).put("Lon", lon)
                    .put("Chegou", false).put("InformarDestinoDepois", false));
        }
        // The ride's estimates are split over its legs (origin -> first destination -> next ...)
        // in proportion to each leg's straight-line length.
        double[] trechos = new double[destinos.length()];
        double soma = 0;
        double[] anterior = {dbl(s, "OrigemLat"), dbl(s, "OrigemLon")};
        for (int i = 0; i < trechos.length; i++) {
            JSONObject d = destinos.getJSONObject(i);
            double[] atual = {dbl(d, "Lat"), dbl(d, "Lon")};
            trechos[i] = km(anterior[0], anterior[1], atual[0], atual[1]);
            soma += trechos[i];
            anterior = atual;
        }
        for (int i = 0; i < trechos.length; i++) {
            double parte = soma > 0 ? trechos[i] / soma : 1d / trechos.length;
            destinos.getJSONObject(i).put("DistanciaEstimada", s.getDouble("DistanciaEstimada") * parte)
                    .put("TempoEstimado", s.getDouble("TempoEstimado") * parte);
        }
        s.put("Destinos", destinos);
        list("Solicitacoes").put(s);
        return new JSONObject().put("SolicitacaoID", id);
    }

    private JSONObject parametrosSolicitacao(JSONObject p) throws JSONException {
        JSONObject s = find("Solicitacoes", "SolicitacaoID", lng(p, "solicitacaoID"), "Solicitação não encontrada.");
        long id = s.getLong("SolicitacaoID");
        JSONObject servico = find("ServicoItens", "ServicoItemID", s.optLong("ServicoItemID"), "Serviço não encontrado.");
        JSONObject tipo = tipoPagamento(s.optLong("TipoPagamentoID"));
        JSONObject parametros = new JSONObject()
                .put("Solicitacao", dbSolicitacao(s))
                .put("Pagamento", pagamento(s, servico, tipo))
                .put("ServicoItem", servicoView(servico).put("SolicitacaoID", id))
                .put("TipoPagamentos", new JSONArray().put(new JSONObject().put("TipoPagamentoID", tipo.getLong("TipoPagamentoID"))
                        .put("PossePagamento", tipo.optBoolean("PossePagamento") ? 1 : 0).put("CalcularRetorno", tipo.optBoolean("CalcularRetorno"))
                        .put("TipoPagamentoDesc", tipo.optString("TipoPagamentoDesc")).put("SolicitacaoID", id)))
                .put("Destinos", destinos(s))
                .put("FaixaPrecos", faixas(servico, "FaixaPrecos")).put("FaixaPrecoCidades", faixas(servico, "FaixaPrecoCidades"))
                .put("SolicitacaoEsperas", new JSONArray());
        if (s.optLong("ClienteID") > 0) {
            JSONObject c = find("Clientes", "ClienteID", s.getLong("ClienteID"), "Cliente não encontrado.");
            parametros.put("Cliente", new JSONObject().put("ClienteID", c.getLong("ClienteID")).put("SolicitacaoID", id)
                    .put("ClienteNome", c.optString("Nome")).put("Celular", c.optString("Celular")).put("Foto", c.optString("Foto")));
        }
        return new JSONObject().put("ParametrosSolicitacao", parametros);
    }

    /** The ride's payment with the prices of its service, as the device prices a trip offline. */
    private JSONObject pagamento(JSONObject s, JSONObject servico, JSONObject tipo) throws JSONException {
        long id = s.getLong("SolicitacaoID");
        return new JSONObject().put("PagamentoID", id).put("SolicitacaoID", id).put("PrestadorID", s.optLong("PrestadorID"))
                .put("TipoPagamentoID", tipo.getLong("TipoPagamentoID"))
                .put("Valor", s.optDouble("Valor", 0)).put("ValorCombinado", s.optBoolean("ValorCombinado"))
                .put("PrecoBase", servico.optDouble("ValorBase", 0)).put("FatorPrecoBase", 1)
                .put("PrecoDistancia", servico.optDouble("ValorKm", 0)).put("FatorPrecoDistancia", 1)
                .put("PrecoTempo", servico.optDouble("ValorMinuto", 0)).put("FatorPrecoTempo", 1)
                .put("TarifaMinima", servico.optDouble("ValorMinimo", 0)).put("FatorTarifaMinima", 1)
                .put("PrecoParadaAdicional", servico.optDouble("ValorParadaAdicional", 0))
                .put("ValorParadaAdicional", calcular(servico, 0, 0, s.getJSONArray("Destinos").length(), 1).getDouble("ValorParadaAdicional"))
                .put("FatorValorFixoFaixaPrecoCidade", 1).put("FatorValorAdicionalFaixaPrecoCidade", 1)
                .put("FatorTabelaDinamica", s.optDouble("FatorTabelaDinamica", 1));
    }

    private JSONObject tipoPagamentoAcerto(JSONObject p) throws JSONException {
        JSONObject tipo = find("TiposPagamentoAcerto", "TipoPagamentoAcertoID", lng(p, "id"), "Forma de pagamento não encontrada.");
        return new JSONObject().put("TipoPagamentoAcerto", copy(tipo, "TipoPagamentoAcertoID", "TipoPagamentoAcertoDesc", "Ativo", "Icone"));
    }

    /** Active settlement methods; the card method gives one entry per card of the user. */
    private JSONObject formasPagamento(JSONObject p) throws JSONException {
        long usuarioId = lng(p, "usuarioID");
        prestador(usuarioId);
        boolean pix = Boolean.parseBoolean(str(p, "pix"));
        JSONArray answer = new JSONArray();
        JSONArray tipos = list("TiposPagamentoAcerto");
        for (int i = 0; i < tipos.length(); i++) {
            JSONObject tipo = tipos.getJSONObject(i);
            if (!tipo.optBoolean("Ativo") || (tipo.optBoolean("PagamentoPix") && !pix)) continue;
            if (tipo.optBoolean("PagamentoCartao")) {
                JSONArray cartoes = list("Cartoes");
                for (int j = 0; j < cartoes.length(); j++) {
                    JSONObject cartao = cartoes.getJSONObject(j);
                    if (cartao.optLong("PrestadorID") != usuarioId) continue;
                    answer.put(forma(tipo, cartao.optBoolean("Aprovado")).put("Cartao", cartaoView(cartao)));
                }
            } else {
                answer.put(forma(tipo, true));
            }
        }
        return new JSONObject().put("FormaPagamento", answer);
    }

    // endregion

    // region rules

    /**
     * Checks the payment method (and card); for Pix stores a pending charge and returns it,
     * otherwise returns null (paid).
     */
    private JSONObject pagar(JSONObject prestador, JSONObject p, double valor, JSONObject periodo) throws JSONException {
        if (lng(p, "tipoPagamentoAcertoID") <= 0) throw new ApiError(422, "Selecione a forma de pagamento.");
        JSONObject tipo = find("TiposPagamentoAcerto", "TipoPagamentoAcertoID", lng(p, "tipoPagamentoAcertoID"), "Forma de pagamento não encontrada.");
        if (!tipo.optBoolean("Ativo")) throw new ApiError(422, "Forma de pagamento inativa.");
        // For a card method this stub only checks that the card exists, belongs to the provider
        // and is approved; no charge is made anywhere, so when those checks pass the method falls
        // through to return null and the caller books the amount as already paid.
        if (tipo.optBoolean("PagamentoCartao")) {
            JSONObject cartao = find("Cartoes", "CartaoID", lng(p, "cartaoID"), "Cartão não encontrado.");
            if (cartao.optLong("PrestadorID") != prestador.getLong("PrestadorID")) throw new ApiError(404, "Cartão não encontrado.");
            if (!cartao.optBoolean("Aprovado")) {
                throw new ApiError(402, "Complete os dados do cartão para continuar.",
                        new JSONObject().put("Cartao", cartaoView(cartao)).put("FilialID", prestador.optLong("FilialID")));
            }
        }
        // A Pix charge here is only an in-memory record: its Codigo is the fixed prefix
        // "PIX-LOCAL-" plus the new id, not a Pix copy-and-paste payload that a bank app could
        // pay, and nothing in this class ever reads the stored "Pix" list back or marks an entry
        // as paid, so the balance or period it was meant to buy is never applied after a Pix
        // answer.
        if (tipo.optBoolean("PagamentoPix")) {
            long id = nextId();
            JSONObject pix = new JSONObject().put("PixID", id).put("Codigo", "PIX-LOCAL-" + id).put("Valor", round(valor))
                    .put("DataHoraExpiracao", format(new Date(System.currentTimeMillis() + 30 * 60000L)));
            JSONObject pendente = new JSONObject(pix.toString()).put("PrestadorID", prestador.getLong("PrestadorID"))
                    .put("PeriodicidadePrePagoID", periodo == null ? 0 : periodo.getLong("PeriodicidadePrePagoID"));
            list("Pix").put(pendente);
            return pix;
        }
        return null;
    }

    private void registrarRecarga(JSONObject prestador, JSONObject p, double valor, String tipo) throws JSONException {
        list("Recargas").put(new JSONObject().put("RecargaID", nextId()).put("PrestadorID", prestador.getLong("PrestadorID"))
                .put("Tipo", tipo).put("Valor", round(valor)).put("TipoPagamentoAcertoID", lng(p, "tipoPagamentoAcertoID"))
                .put("CartaoID", lng(p, "cartaoID")).put("DataHora", format(new Date())));
    }

    /** Dashboard as the pay screens read it; the provider's current period comes first. */
    JSONObject dashboard(JSONObject prestador) throws JSONException {
        double saldo = prestador.optDouble("Saldo", 0);
        long atual = prestador.optLong("PeriodicidadePrePagoID");
        JSONArray lista = new JSONArray();
        JSONArray periodos = list("PeriodicidadesPrePago");
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < periodos.length(); i++) {
                JSONObject periodo = periodos.getJSONObject(i);
                if ((periodo.getLong("PeriodicidadePrePagoID") == atual) != (pass == 0)) continue;
                lista.put(new JSONObject().put("ObjPeriodicidadePrePago", periodo)
                        .put("ValorTotal", round(Math.max(0, -saldo) + periodo.getDouble("Valor")))
                        .put("DataHoraExpiracaoPeriodicidadeFinal", format(expiracaoFinal(prestador, periodo)))
                        .put("NenhumPeriodo", false));
            }
        }
        return new JSONObject().put("Saldo", saldo)
                .put("PosPago_Valor", prestador.optDouble("PosPago_Valor", 0))
                .put("PosPago_DataVencimento", prestador.opt("PosPago_DataVencimento"))
                .put("PrePagoPeriodo_PeriodicidadePrePagoID", atual)
                .put("PrePagoPeriodo_DataHoraExpiracaoPeriodicidade", prestador.opt("PeriodicidadeDataHoraFim"))
                .put("LstDashboardPeriodicidadePrePago", lista);
    }

    /** A new period starts at the current end, or now when that end has passed. */
    private Date expiracaoFinal(JSONObject prestador, JSONObject periodo) throws JSONException {
        Date fim = parse(prestador.optString("PeriodicidadeDataHoraFim", null));
        long base = Math.max(System.currentTimeMillis(), fim == null ? 0 : fim.getTime());
        return new Date(base + periodo.getInt("QtdeDias") * 86400000L);
    }

    private boolean periodicidadeExpirada(JSONObject prestador) {
        if (prestador.optLong("TipoAcertoID") != 3) return false;
        Date fim = parse(prestador.optString("PeriodicidadeDataHoraFim", null));
        return fim == null || fim.getTime() < System.currentTimeMillis();
    }

    /**
     * Base + distance (km price, or the fixed value of the service's price band holding the
     * distance) + minutes + extra stops, times the dynamic factor, never below the minimum.
     */
    private JSONObject calcular(JSONObject servico, double distancia, double tempo, int destinos, double fator) throws JSONException {
        double base = servico.optDouble("ValorBase", 0), km = servico.optDouble("ValorKm", 0);
        double minuto = servico.optDouble("ValorMinuto", 0), minimo = servico.optDouble("ValorMinimo", 0);
        double paradas = servico.optDouble("ValorParadaAdicional", 0) * Math.max(0, destinos - 1);
        double valorDistancia = km * distancia;
        JSONArray faixas = faixas(servico, "FaixaPrecos");
        for (int i = 0; i < faixas.length(); i++) {
            JSONObject faixa = faixas.getJSONObject(i);
            if (distancia >= faixa.optDouble("DistanciaInicial", 0) && distancia <= faixa.optDouble("DistanciaFinal", 0)) {
                valorDistancia = faixa.optDouble("Valor", valorDistancia);
                break;
            }
        }
        double total = round(Math.max(minimo, (base + valorDistancia + minuto * tempo + paradas) * fator));
        return new JSONObject().put("ServicoItemID", servico.getLong("ServicoItemID"))
                .put("Distancia", distancia).put("Tempo", tempo).put("ValorBase", base).put("ValorKm", km)
                .put("ValorDistancia", round(valorDistancia)).put("ValorMinuto", minuto).put("ValorMinimo", minimo)
                .put("ValorParadaAdicional", round(paradas)).put("FatorTabelaDinamica", fator).put("ValorTotal", total);
    }

    private double fatorDinamico(String cidade, String estado) throws JSONException {
        JSONArray tabela = list("TabelaDinamica");
        for (int i = 0; i < tabela.length(); i++) {
            JSONObject linha = tabela.getJSONObject(i);
            if (linha.optString("Cidade").equalsIgnoreCase(cidade.trim()) && linha.optString("Estado").equalsIgnoreCase(estado.trim())) {
                return linha.optDouble("Fator", 1);
            }
        }
        return 1;
    }

    private double distanciaPercorrida(long solicitacaoId) throws JSONException {
        double total = 0;
        double[] anterior = null;
        JSONArray pontos = list("GeoLocalizacoes");
        for (int i = 0; i < pontos.length(); i++) {
            JSONObject ponto = pontos.getJSONObject(i);
            if (ponto.optLong("SolicitacaoID") != solicitacaoId) continue;
            double[] atual = {ponto.optDouble("Latitude"), ponto.optDouble("Longitude")};
            if (Double.isNaN(atual[0]) || Double.isNaN(atual[1])) continue;
            if (anterior != null) total += km(anterior[0], anterior[1], atual[0], atual[1]);
            anterior = atual;
        }
        return total;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void marcarChegada(JSONObject s, JSONObject destino, String lat, String lon, String dataHora) throws JSONException {
        if (s.optLong("StatusSolicitacaoID") != STATUS_EM_ANDAMENTO) throw new ApiError(409, "Solicitação não está em andamento.");
        destino.put("Chegou", true);
        Date chegada = parse(dataHora);
        destino.put("DataHoraChegada", format(chegada != null ? chegada : new Date()));
        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) destino.put("Lat", lat).put("Lon", lon);
    }

    // endregion

    // region views of a ride

    private JSONObject dbSolicitacao(JSONObject s) throws JSONException {
        return copy(s, "SolicitacaoID", "StatusSolicitacaoID", "ServicoID", "ServicoItemID", "DistanciaEstimada",
                "DistanciaTotal", "TempoEstimado", "TempoTotal", "PrestadorID", "DataHoraInicio", "DataHoraFim", "CidadeID",
                "RegiaoID", "MapsApiID", "TipoSolicitacao", "TrajetoAlterado", "OrigemCidadeIDOriginal", "SolicitacaoEspera",
                "VersaoFinalizarOffLine", "OrigemLat", "OrigemLon", "GPSImpreciso", "LatPrestadorAceitou", "LonPrestadorAceitou");
    }

    private JSONArray destinos(JSONObject s) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray destinos = s.getJSONArray("Destinos");
        for (int i = 0; i < destinos.length(); i++) {
            answer.put(new JSONObject(destinos.getJSONObject(i).toString())
                    .put("SolicitacaoID", s.getLong("SolicitacaoID")).put("MapsApiID", s.optLong("MapsApiID")).put("Flag", true));
        }
        return answer;
    }

    private JSONObject solicitacaoPrestador(JSONObject s) throws JSONException {
        JSONObject servico = find("ServicoItens", "ServicoItemID", s.optLong("ServicoItemID"), "Serviço não encontrado.");
        JSONObject tipo = tipoPagamento(s.optLong("TipoPagamentoID"));
        boolean combinado = s.optBoolean("ValorCombinado");
        JSONObject calculo = calcular(servico, s.optDouble("DistanciaTotal", 0), s.optDouble("TempoTotal", 0), 1, 1);
        return new JSONObject().put("objSolicitacao", dbSolicitacao(s)).put("lstDestino", destinos(s))
                .put("ServicoNome", servico.optString("ServicoNome")).put("Valor", s.optDouble("Valor"))
                .put("ValorCombinado", combinado)
                .put("TipoPagamentoID", tipo.getLong("TipoPagamentoID")).put("TipoPagamentoDesc", tipo.optString("TipoPagamentoDesc"))
                .put("PossePagamento", tipo.optBoolean("PossePagamento") ? 1 : 0).put("CalcularRetorno", tipo.optBoolean("CalcularRetorno"))
                .put("PrecoBase", servico.optDouble("ValorBase", 0)).put("TarifaMinima", servico.optDouble("ValorMinimo", 0))
                .put("ValorDistancia", calculo.getDouble("ValorDistancia"))
                .put("ValorTempo", round(servico.optDouble("ValorMinuto", 0) * s.optDouble("TempoTotal", 0)));
    }

    private JSONObject servicoView(JSONObject servico) throws JSONException {
        JSONObject view = new JSONObject(servico.toString()).put("PrecoParadaAdicional", servico.optDouble("ValorParadaAdicional", 0));
        view.remove("TiposPagamento");
        view.remove("FaixaPrecos");
        view.remove("FaixaPrecoCidades");
        return view;
    }

    private JSONArray faixas(JSONObject servico, String key) {
        JSONArray faixas = servico.optJSONArray(key);
        return faixas == null ? new JSONArray() : faixas;
    }

    private JSONObject cartaoView(JSONObject cartao) throws JSONException {
        JSONObject view = new JSONObject(cartao.toString());
        view.remove("PrestadorID");
        return view;
    }

    private JSONObject forma(JSONObject tipo, boolean aprovado) throws JSONException {
        JSONObject forma = new JSONObject(tipo.toString());
        forma.remove("PagamentoCartao");
        forma.remove("PagamentoPix");
        return forma.put("Aprovado", aprovado);
    }

    // endregion

    // region data helpers

    private JSONObject prestador(long id) throws JSONException {
        return find("Prestadores", "PrestadorID", id, "Prestador não encontrado.");
    }

    private JSONObject tipoPagamento(long id) throws JSONException {
        return find("TiposPagamento", "TipoPagamentoID", id, "Forma de pagamento não encontrada.");
    }

    /** [solicitação, destino] holding the destination id, or a 404. */
    private JSONObject[] destino(long destinoId) throws JSONException {
        JSONArray solicitacoes = list("Solicitacoes");
        for (int i = 0; i < solicitacoes.length(); i++) {
            JSONObject destino = destinoDe(solicitacoes.getJSONObject(i), destinoId);
            if (destino != null) return new JSONObject[]{solicitacoes.getJSONObject(i), destino};
        }
        throw new ApiError(404, "Destino não encontrado.");
    }

    private JSONObject destinoDe(JSONObject s, long destinoId) throws JSONException {
        JSONArray destinos = s.optJSONArray("Destinos");
        for (int i = 0; destinos != null && i < destinos.length(); i++) {
            if (destinos.getJSONObject(i).optLong("DestinoID") == destinoId) return destinos.getJSONObject(i);
        }
        return null;
    }

    private JSONObject find(String listName, String idKey, long id, String notFound) throws JSONException {
        JSONArray items = list(listName);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optLong(idKey) == id) return item;
        }
        throw new ApiError(404, notFound);
    }

    private JSONArray list(String name) throws JSONException {
        JSONArray array = data.optJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            data.put(name, array);
        }
        return array;
    }

    private long nextId() throws JSONException {
        long id = data.optLong("ProximoID", 1000);
        data.put("ProximoID", id + 1);
        return id;
    }

    private static boolean contains(JSONArray ids, long id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) if (ids.getLong(i) == id) return true;
        return false;
    }

    // endregion

    // region params

    private static String str(JSONObject p, String key) {
        return p.isNull(key) ? "" : p.optString(key, "");
    }

    private static long lng(JSONObject p, String key) {
        String value = str(p, key).trim();
        if (value.isEmpty()) return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Parâmetro inválido: " + key);
        }
    }

    private static double dbl(JSONObject p, String key) {
        String value = str(p, key).trim();
        if (value.isEmpty()) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Parâmetro inválido: " + key);
        }
    }

    /** A body value that was JSON arrives nested; a query value arrives as text. */
    private static JSONArray jsonArray(JSONObject p, String key) {
        Object value = p.opt(key);
        if (value instanceof JSONArray) return (JSONArray) value;
        try {
            return new JSONArray(str(p, key));
        } catch (JSONException e) {
            throw new ApiError(400, "Parâmetro inválido: " + key);
        }
    }

    private static JSONObject jsonObject(JSONObject p, String key) {
        Object value = p.opt(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            return new JSONObject(str(p, key));
        } catch (JSONException e) {
            throw new ApiError(400, "Parâmetro inválido: " + key);
        }
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) if (from.has(key)) to.put(key, from.get(key));
        return to;
    }

    private static String first(JSONObject o, String... keys) {
        for (String key : keys) if (o.has(key) && !o.isNull(key)) return o.optString(key);
        return "";
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** gzip+Base64 when gzip is set; otherwise plain JSON, or Base64 of it. */
    private static String unpack(String serialized, boolean gzip) throws Exception {
        String text = serialized.trim();
        if (!gzip && (text.startsWith("{") || text.startsWith("["))) return text;
        byte[] bytes = Base64.getMimeDecoder().decode(text);
        if (gzip) {
            try (GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                bytes = out.toByteArray();
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    private static String money(double value) {
        return String.format(new Locale("pt", "BR"), "%.2f", value);
    }

    // endregion

    // region dates

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    static Date parse(String text) {
        if (text == null || text.isEmpty() || "null".equals(text)) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            // The device's own form: Gson's default date format (new Gson() in BLLSolicitacao).
            try {
                return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /** Turns "now", "now+5d", "now-2d", "now-10m", "now+1h" into dates, anywhere in the data. */
    private static void resolveDates(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = object.get(key);
                if (value instanceof String && ((String) value).matches("now([+-]\\d+[dhm])?")) {
                    object.put(key, relative((String) value));
                } else {
                    resolveDates(value);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) resolveDates(array.get(i));
        }
    }

    private static String relative(String text) {
        long offset = 0;
        if (text.length() > 3) {
            long amount = Long.parseLong(text.substring(4, text.length() - 1));
            char unit = text.charAt(text.length() - 1);
            offset = amount * (unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L);
            if (text.charAt(3) == '-') offset = -offset;
        }
        return format(new Date(System.currentTimeMillis() + offset));
    }

    // endregion
}
