// Stand-in for the outside servers the app calls: the camera web service (device list, device
// images, thumbnails) and the store's details page (which only tells the app's version; it sells
// nothing). Every answer is computed from a data folder; runs and tests point util.Constant here.
package com.drarotor.hyltelantman.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Serves, on 127.0.0.1:
 * <ul>
 * <li>{@code /CameraWeb/uservice/listUserDevice?uid=U}: {@code {"statu":"0","content":{"lists":[device...]}}}</li>
 * <li>{@code /CameraWeb/uservice/listUserDeviceImageForNew?uid=U&did=D}:
 * {@code {"statu":"0","content":[{"time":"yyyy-MM-dd","lists":[{"filename":F}...]}...]}}, one group a
 * day, newest first</li>
 * <li>{@code /webImage/gallary/FID/SERIAL/thumb_F}: picture F of that device, at most 160 px</li>
 * <li>{@code /store/apps/details?id=PACKAGE} (GET or POST): a details page with
 * {@code "softwareVersion": "V"}, V the version the server was started with</li>
 * </ul>
 * Data folder: {@code <data>/<uid>/<devid>/device.properties} (name, serial, fid, latitude,
 * longitude; optional logintime, online) beside the device's pictures (.jpg, .jpeg, .png), each
 * taken at its file's modified time. A device's login time is its logintime, else its newest
 * picture's time.
 */
public class StandInServer {
    private static final int THUMB_SIZE = 160;

    private final int port;
    private final File data;
    private final String storeVersion;
    private final Gson gson = new Gson();
    private HttpServer server;

    public StandInServer(int port, File data, String storeVersion) {
        this.port = port;
        this.data = data;
        this.storeVersion = storeVersion;
    }

    /** Usage: StandInServer PORT DATA_FOLDER STORE_VERSION */
    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: StandInServer PORT DATA_FOLDER STORE_VERSION");
            System.exit(2);
        }
        StandInServer standIn = new StandInServer(Integer.parseInt(args[0]), new File(args[1]), args[2]);
        standIn.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + standIn.getPort() + " serving " + args[1]);
    }

    /** Starts serving; port 0 takes a free port, which getPort then tells. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (RuntimeException e) {
                // A missing or malformed uid, did or device property.
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/CameraWeb/uservice/listUserDevice")) {
            List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
            for (File folder : deviceFolders(userFolder(query))) {
                devices.add(device(folder));
            }
            Map<String, Object> content = new HashMap<String, Object>();
            content.put("lists", devices);
            sendJson(exchange, content);
        } else if (path.equals("/CameraWeb/uservice/listUserDeviceImageForNew")) {
            File folder = new File(userFolder(query), String.valueOf(Integer.parseInt(query.get("did"))));
            Map<String, List<Map<String, String>>> groups = new LinkedHashMap<String, List<Map<String, String>>>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (File picture : pictures(folder)) {
                String time = day.format(new Date(picture.lastModified()));
                if (!groups.containsKey(time)) {
                    groups.put(time, new ArrayList<Map<String, String>>());
                }
                Map<String, String> image = new HashMap<String, String>();
                image.put("filename", picture.getName());
                groups.get(time).add(image);
            }
            List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, List<Map<String, String>>> group : groups.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("time", group.getKey());
                item.put("lists", group.getValue());
                content.add(item);
            }
            sendJson(exchange, content);
        } else if (path.startsWith("/webImage/gallary/")) {
            String[] parts = path.substring("/webImage/gallary/".length()).split("/");
            File picture = parts.length == 3 && parts[2].startsWith("thumb_")
                    ? picture(parts[0], parts[1], parts[2].substring("thumb_".length())) : null;
            if (picture == null) {
                send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            } else {
                sendThumbnail(exchange, picture);
            }
        } else if (path.equals("/store/apps/details") && query.containsKey("id")
                && query.get("id").matches("[A-Za-z0-9_.]+")) {
            String page = "<!DOCTYPE html>\n<html><head><title>" + query.get("id") + " (store stand-in)</title></head>\n"
                    + "<body><h1>" + query.get("id") + "</h1>\n"
                    + "<script type=\"application/ld+json\">{\"@type\": \"SoftwareApplication\", \"name\": \""
                    + query.get("id") + "\", \"softwareVersion\": \"" + storeVersion + "\"}</script>\n"
                    + "<p>Current version: " + storeVersion + ". This store stand-in sells nothing.</p></body></html>\n";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private File userFolder(Map<String, String> query) {
        return new File(data, String.valueOf(Integer.parseInt(query.get("uid"))));
    }

    /** The user's device folders (those holding a device.properties), by device id. */
    private static List<File> deviceFolders(File userFolder) {
        List<File> folders = new ArrayList<File>();
        File[] files = userFolder.listFiles();
        if (files != null) {
            for (File folder : files) {
                if (folder.getName().matches("\\d+") && new File(folder, "device.properties").isFile()) {
                    folders.add(folder);
                }
            }
        }
        folders.sort((a, b) -> Integer.compare(Integer.parseInt(a.getName()), Integer.parseInt(b.getName())));
        return folders;
    }

    /** A device's pictures, newest first. */
    private static List<File> pictures(File deviceFolder) {
        List<File> pictures = new ArrayList<File>();
        File[] files = deviceFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    pictures.add(file);
                }
            }
        }
        pictures.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        return pictures;
    }

    private static Properties properties(File deviceFolder) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(deviceFolder, "device.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    private static Map<String, Object> device(File folder) throws IOException {
        Properties properties = properties(folder);
        List<File> pictures = pictures(folder);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastImageTime = pictures.isEmpty() ? null : time.format(new Date(pictures.get(0).lastModified()));
        Map<String, Object> device = new LinkedHashMap<String, Object>();
        device.put("devid", Integer.parseInt(folder.getName()));
        device.put("pointname", properties.getProperty("name"));
        device.put("serial", properties.getProperty("serial"));
        device.put("fid", Integer.parseInt(properties.getProperty("fid").trim()));
        device.put("xvalue", Double.parseDouble(properties.getProperty("latitude").trim()));
        device.put("yvalue", Double.parseDouble(properties.getProperty("longitude").trim()));
        device.put("online", Integer.parseInt(properties.getProperty("online", "0").trim()));
        device.put("logintime", properties.getProperty("logintime", lastImageTime));
        device.put("photoNum", pictures.size());
        device.put("lastimage", pictures.isEmpty() ? null : pictures.get(0).getName());
        device.put("lastimageTime", lastImageTime);
        return device;
    }

    /** The named picture of the device with this fid and serial, or null. */
    private File picture(String fid, String serial, String name) throws IOException {
        File[] users = data.listFiles();
        for (File user : users == null ? new File[0] : users) {
            for (File folder : deviceFolders(user)) {
                Properties properties = properties(folder);
                if (fid.equals(properties.getProperty("fid", "").trim()) && serial.equals(properties.getProperty("serial"))) {
                    for (File picture : pictures(folder)) {
                        if (picture.getName().equals(name)) {
                            return picture;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The picture scaled down to THUMB_SIZE on its longer side; one ImageIO cannot read goes as it is. */
    private static void sendThumbnail(HttpExchange exchange, File picture) throws IOException {
        String format = picture.getName().toLowerCase().endsWith(".png") ? "png" : "jpeg";
        BufferedImage image = ImageIO.read(picture);
        if (image == null) {
            send(exchange, 200, "image/" + format, Files.readAllBytes(picture.toPath()));
            return;
        }
        double scale = Math.min(1, (double) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(width, height,
                format.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = thumb.createGraphics();
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, format, out);
        send(exchange, 200, "image/" + format, out.toByteArray());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private void sendJson(HttpExchange exchange, Object content) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("statu", "0");
        answer.put("content", content);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
