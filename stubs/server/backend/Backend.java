/*
 * Stand-in for the app's SOAP backend, which can't be had, and for Cloud Vision's image-annotation
 * endpoint. One small HTTP server on this machine, at the address Util.getUrlBase() names:
 * - SOAP 1.1 operations of namespace http://ws.jaxwsExample/, each taking JSON in arg0 and
 *   returning a JSON string computed from datos.json and the request;
 * - POST /v1/images:annotate, which hands each image to Debian's tesseract (Spanish);
 * - GET /img/NAME, the photos it stores and the placeholder images of datos.json.
 * Products added through the app are kept in memory; datos.json is never written.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import junu.utilidades.Util;

public final class Backend {

    static final String NAMESPACE = "http://ws.jaxwsExample/";
    static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    static final File DATOS = new File(System.getProperty("basedir", "."), "stubs/server/backend");

    private static Backend running;

    private final String base;
    private final Map<String, JsonObject> productos = new LinkedHashMap<String, JsonObject>();
    private final Map<String, byte[]> imagenes = new HashMap<String, byte[]>();
    private final JsonObject palabras;
    private final JsonObject aviso;

    private Backend(String base) throws IOException {
        this.base = base;
        JsonObject datos = new JsonParser().parse(new String(
                Files.readAllBytes(new File(DATOS, "datos.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement p : datos.getAsJsonArray("productos")) {
            JsonObject producto = p.getAsJsonObject();
            if (producto.has("foto")) {
                producto.addProperty("urlFoto", base + "img/" + producto.remove("foto").getAsString());
            }
            productos.put(producto.get("product_code").getAsString(), producto);
        }
        palabras = datos.getAsJsonObject("palabras");
        aviso = datos.getAsJsonObject("aviso");
        for (String campo : new String[]{"idioma_foto", "idioma_boton_foto"}) {
            for (Map.Entry<String, JsonElement> e : aviso.getAsJsonObject(campo).entrySet()) {
                e.setValue(new JsonPrimitive(base + "img/" + e.getValue().getAsString()));
            }
        }
    }

    /** Starts the server once for this class loader, at the address of Util.getUrlBase(). */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            URI uri = URI.create(Util.getUrlBase());
            Backend backend = new Backend(uri.resolve("/").toString());
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
            server.createContext(uri.getPath(), backend::soap);
            server.createContext("/v1/images:annotate", backend::annotate);
            server.createContext("/img/", backend::image);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            running = backend;
        }
        return running;
    }

    /** Moves the notice's window (epoch ms), so that it is in force or not. */
    public synchronized void setNoticeWindow(long desde, long hasta) {
        aviso.addProperty("desde", desde);
        aviso.addProperty("hasta", hasta);
    }

    // ---- SOAP ----

    private void soap(HttpExchange exchange) throws IOException {
        String operation = null;
        try {
            Element body = (Element) parseXml(exchange.getRequestBody()).getElementsByTagNameNS(ENVELOPE, "Body").item(0);
            Element call = firstElement(body);
            if (call == null || !NAMESPACE.equals(call.getNamespaceURI())) {
                throw new IllegalArgumentException("No call of namespace " + NAMESPACE);
            }
            operation = call.getLocalName();
            Element arg0 = firstElement(call);
            JsonObject request = arg0 == null || arg0.getTextContent().isEmpty()
                    ? new JsonObject() : new JsonParser().parse(arg0.getTextContent()).getAsJsonObject();
            String answer = new Gson().toJson(answer(operation, request));
            send(exchange, 200, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<S:Envelope xmlns:S=\"" + ENVELOPE + "\"><S:Body><ns2:" + operation + "Response xmlns:ns2=\""
                    + NAMESPACE + "\"><return>" + escape(answer) + "</return></ns2:" + operation
                    + "Response></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<S:Envelope xmlns:S=\"" + ENVELOPE + "\"><S:Body><S:Fault><faultcode>S:Server</faultcode>"
                    + "<faultstring>" + escape(operation + ": " + e) + "</faultstring></S:Fault></S:Body></S:Envelope>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonElement answer(String operation, JsonObject request) {
        switch (operation) {
            case "getPrYTraducir":
                return getProducto(text(request, "barcode"));
            case "buscarPyTraducir":
                return buscar(text(request, "barcode"), false);
            case "buscarSoloVeganeamos":
                return buscar("", true);
            case "addPrYproponerRespuesta":
                return anadir(request);
            case "addProductIng":
                return anadirIngredientes(request);
            case "getAvisos":
                return aviso;
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    private JsonObject getProducto(String codigo) {
        JsonObject producto = productos.get(codigo);
        if (producto == null) {
            producto = new JsonObject();
            producto.addProperty("product_code", codigo);
            producto.addProperty("status_verbose", "product not found");
            return producto;
        }
        JsonObject encontrado = producto.deepCopy();
        encontrado.addProperty("status_verbose", "product found");
        return encontrado;
    }

    private JsonObject buscar(String palabra, boolean soloVeganos) {
        JsonArray lista = new JsonArray();
        String buscada = palabra == null ? "" : palabra.toLowerCase(Locale.ROOT);
        for (JsonObject producto : productos.values()) {
            boolean coincide = text(producto, "product_name").toLowerCase(Locale.ROOT).contains(buscada);
            boolean vegano = "Vegano".equals(text(producto.getAsJsonObject("categoriaVegan"), "resultado"));
            if (coincide && (!soloVeganos || vegano)) {
                lista.add(getProducto(text(producto, "product_code")));
            }
        }
        JsonObject resultado = new JsonObject();
        resultado.add("products", lista);
        return resultado;
    }

    /** Stores the product and proposes its classification from its ingredient text. */
    private JsonObject anadir(JsonObject pedido) {
        String codigo = text(pedido, "barCode");
        JsonObject producto = productos.containsKey(codigo) ? productos.get(codigo) : new JsonObject();
        producto.addProperty("product_code", codigo);
        producto.addProperty("product_name", text(pedido, "nombre"));
        producto.addProperty("pais", text(pedido, "pais"));
        boolean esVegan = pedido.has("esVegan") && pedido.get("esVegan").getAsBoolean();
        producto.addProperty("esVegan", esVegan);
        producto.addProperty("fechaCreacion", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        String imagen = text(pedido, "imagen");
        if (imagen != null) {
            producto.addProperty("urlFoto", guardarImagen(codigo + ".jpg", imagen));
        }
        clasificar(producto, text(pedido, "ingredientes"), esVegan);
        productos.put(codigo, producto);
        return getProducto(codigo);
    }

    private JsonObject anadirIngredientes(JsonObject pedido) {
        String codigo = text(pedido, "barCode");
        JsonObject producto = productos.get(codigo);
        if (producto != null) {
            String imagen = text(pedido, "imagenIngredientes");
            if (imagen != null) {
                producto.addProperty("urlFotoIngredientes", guardarImagen(codigo + "-ingredientes.jpg", imagen));
            }
            producto.addProperty("ingredients_text", text(pedido, "ingredientes"));
        }
        return getProducto(codigo);
    }

    /**
     * Splits the text at commas; each ingredient is non-vegan, doubtful or vegan by the first word
     * list that names it, and doubtful when none does.
     */
    private void clasificar(JsonObject producto, String texto, boolean esVegan) {
        JsonArray veganos = new JsonArray();
        JsonArray noVeganos = new JsonArray();
        JsonArray dudosos = new JsonArray();
        String resultado;
        if (texto == null || texto.trim().isEmpty()) {
            resultado = "Inclasificable";
        } else {
            producto.addProperty("ingredients_text", texto);
            for (String trozo : texto.split(",")) {
                String ingrediente = trozo.replaceAll("\\s+", " ").trim().toLowerCase(Locale.ROOT)
                        .replaceFirst("^ingredientes\\s*:\\s*", "").replaceAll("[.;:]+$", "");
                if (ingrediente.isEmpty()) {
                    continue;
                }
                if (nombra("noVeganos", ingrediente)) {
                    noVeganos.add(ingrediente);
                } else if (!nombra("dudosos", ingrediente) && nombra("veganos", ingrediente)) {
                    veganos.add(ingrediente);
                } else {
                    dudosos.add(ingrediente);
                }
            }
            resultado = noVeganos.size() > 0 ? "no vegano" : dudosos.size() > 0 ? "Dudoso"
                    : esVegan ? "Vegano" : "Posible vegano";
        }
        producto.add("ingredientesVeganos", veganos);
        producto.add("ingredientesNoveganos", noVeganos);
        producto.add("ingredientesDudodosos", dudosos);
        JsonObject categoria = new JsonObject();
        categoria.addProperty("resultado", resultado);
        producto.add("categoriaVegan", categoria);
    }

    private boolean nombra(String lista, String ingrediente) {
        String texto = sinAcentos(ingrediente);
        for (JsonElement palabra : palabras.getAsJsonArray(lista)) {
            if (Pattern.compile("\\b" + Pattern.quote(sinAcentos(palabra.getAsString())) + "(e?s)?\\b").matcher(texto).find()) {
                return true;
            }
        }
        return false;
    }

    private static String sinAcentos(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private String guardarImagen(String nombre, String base64) {
        imagenes.put(nombre, Base64.getMimeDecoder().decode(base64));
        return base + "img/" + nombre;
    }

    // ---- Cloud Vision ----

    /** Answers each request's image with the text tesseract reads in it, as the first annotation. */
    private void annotate(HttpExchange exchange) throws IOException {
        // Any API key or other query parameter is ignored here, unlike Cloud Vision, which rejects
        // a request that lacks a valid key.
        try {
            JsonObject pedido = new JsonParser().parse(new String(readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray respuestas = new JsonArray();
            for (JsonElement r : pedido.getAsJsonArray("requests")) {
                // The requested features are never read; every image gets text recognition,
                // whereas Cloud Vision runs only the features each request asks for.
                String contenido = r.getAsJsonObject().getAsJsonObject("image").get("content").getAsString();
                String texto = tesseract(Base64.getDecoder().decode(contenido.replace('-', '+').replace('_', '/')));
                JsonObject respuesta = new JsonObject();
                // Cloud Vision follows the full-text annotation with one annotation per word, each
                // with a bounding polygon, and reports the locale it detects. This stub returns
                // only the full text, with no polygon and a fixed "es" locale.
                if (!texto.isEmpty()) {
                    JsonObject anotacion = new JsonObject();
                    anotacion.addProperty("locale", "es");
                    anotacion.addProperty("description", texto);
                    JsonArray anotaciones = new JsonArray();
                    anotaciones.add(anotacion);
                    respuesta.add("textAnnotations", anotaciones);
                }
                respuestas.add(respuesta);
            }
            JsonObject resultado = new JsonObject();
            resultado.add("responses", respuestas);
            send(exchange, 200, "application/json;charset=utf-8", resultado.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // One failing image fails the whole batch with HTTP 500 here, whereas Cloud Vision
            // reports an image's failure in the "error" field of that image's own response.
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", e.toString());
            JsonObject cuerpo = new JsonObject();
            cuerpo.add("error", error);
            send(exchange, 500, "application/json;charset=utf-8", cuerpo.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String tesseract(byte[] imagen) throws IOException, InterruptedException {
        File archivo = File.createTempFile("vision", ".img");
        try {
            Files.write(archivo.toPath(), imagen);
            Process proceso = new ProcessBuilder("tesseract", archivo.getPath(), "stdout", "-l", "spa")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String texto = new String(readAll(proceso.getInputStream()), StandardCharsets.UTF_8);
            if (!proceso.waitFor(60, TimeUnit.SECONDS) || proceso.exitValue() != 0) {
                throw new IOException("tesseract failed on the image");
            }
            return texto.trim();
        } finally {
            archivo.delete();
        }
    }

    // ---- images ----

    private void image(HttpExchange exchange) throws IOException {
        String nombre = exchange.getRequestURI().getPath().substring("/img/".length());
        byte[] imagen;
        synchronized (this) {
            imagen = imagenes.get(nombre);
        }
        File archivo = new File(new File(DATOS, "img"), nombre);
        if (imagen == null && !nombre.contains("/") && archivo.isFile()) {
            imagen = Files.readAllBytes(archivo.toPath());
        }
        if (imagen == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, nombre.endsWith(".png") ? "image/png" : "image/jpeg", imagen);
        }
    }

    // ---- helpers ----

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static org.w3c.dom.Document parseXml(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try (InputStream stream = in) {
            return factory.newDocumentBuilder().parse(stream);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
