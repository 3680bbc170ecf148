/*
 * Each request goes through handle, which parses the query string, form body or multipart body
 * before taking the instance lock. Under that lock it either looks up a /media/ file by its stored
 * name or turns a bearer token into a user and passes the "METHOD /path" key to route. route gives
 * forcedStatus first, then 404 for an unknown key, then 401 when no user was found and the key is
 * not in OPEN, and only after that calls the handler, which reads and changes the shared lists,
 * maps and id counters. The JSON is written after the lock is released, and a RuntimeException
 * thrown while parsing, routing or serializing becomes a 500 whose message is the exception text.
 * An instance comes only from start, the public lookups share the same lock as the handlers, and
 * stop closes the server and shuts down its thread pool.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend service (RestApi.BASE_URL): serves RestApi's 24 endpoints on
 * 127.0.0.1 from in-memory state loaded from backend/seed.json, and serves the seed images and
 * uploaded media under its own address (/media/<file>). Answers are JSON whose keys are the field
 * names of the app's model classes. The state is public so tests can see what it now holds.
 */
public final class BackendStub {

    public static final int ADMIN = 2, ENGINEER = 3, CUSTOMER = 4;
    public static final int PENDING = 3, IN_APPROVAL = 5, APPROVED = 6, COMPLETED = 8, DELETED = 9;
    private static final String[] STATUS_NAMES = {"", "Active", "Inactive", "Pending", "Assigned",
            "In Approval", "Approved", "Rejected", "Completed", "Deleted"};
    private static final Set<String> OPEN = Set.of("POST /Account/UserLogin", "POST /Account/Register",
            "POST /Account/RetrivePassword", "POST /Product/GetProducts");
    private static final DateTimeFormatter PRETTY =
            DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH).withZone(ZoneId.systemDefault());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static final class User {
        public long Id;
        public int UserTypeId;
        public String FirstName, LastName, Email, MobileNumber, AltMobileNumber, Address, Password;
        public String ApplicationUserId, DeviceId, token;
        public Long ProfileImageId;

        public String fullName() {
            return FirstName + " " + LastName;
        }
    }

    public static final class Category {
        public long Id, ParentId;
        public String Name;
        public int DisplayOrder;
    }

    public static final class Product {
        public long Id, CategoryId;
        public String Name, SKU, BrandName, SellingPrice, MRP, Description;
        public int DisplayOrder;
        public List<Long> MediaIds = new ArrayList<>();
    }

    /** Kind is "seed" (files under backend/images), "job-image", "job-file" or "profile". */
    public static final class Media {
        public long Id;
        public String FileName, OriginalFileName, ContentType, Kind;
        public byte[] Data;
    }

    public static final class IdName {
        public long Id;
        public String Name;
    }

    public static final class Job {
        public long Id, ServiceId, CustomerId, PriorityTypeId;
        public String Name, Description, Address, ContactNumber, StartDateTime;
        public int StatusTypeId;
        public List<Long> EngineerIds = new ArrayList<>();
        public List<Long> MediaIds = new ArrayList<>();
        public Long FileMediaId;
        public long DateCreated, DateModified;
        public Integer Rating;
        public String FeedbackMessage;
        public Long FeedbackDate;
    }

    public static final class Notification {
        public long Id, ProfileId, CreatedBy, Date;
        public String Message;
        public Long JobId, ProductId, MediaId;
    }

    public static final class ContactMessage {
        public long Id, ProfileId, Date;
        public String Message;
    }

    public static final class Enquiry {
        public long Id, ProfileId, ProductId, Date;
    }

    /** The layout of seed.json. */
    private static final class Seed {
        List<User> users;
        List<Category> categories;
        List<Media> media;
        List<Product> products;
        List<IdName> serviceTypes, priorityTypes;
        int maxJobImages;
        String aboutUs, privacyPolicy;
        LinkedHashMap<String, String> contactInfo;
    }

    public final List<User> users;
    public final List<Category> categories;
    public final List<Product> products;
    public final List<IdName> serviceTypes, priorityTypes;
    public final Map<Long, Media> media = new LinkedHashMap<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<ContactMessage> contactMessages = new ArrayList<>();
    public final List<Enquiry> enquiries = new ArrayList<>();
    /** Live tokens: token to user id. */
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<String, String> contactInfo;
    public final String aboutUs, privacyPolicy;
    public final int maxJobImages;
    /** When not 0, every API call is answered with this status and changes nothing. */
    public volatile int forcedStatus;

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private long lastUserId, lastMediaId, lastJobId, lastNotificationId, lastMessageId, lastEnquiryId, clock;

    private BackendStub() throws IOException {
        Seed seed;
        try (InputStream in = resource("backend/seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        users = seed.users;
        categories = seed.categories;
        products = seed.products;
        serviceTypes = seed.serviceTypes;
        priorityTypes = seed.priorityTypes;
        maxJobImages = seed.maxJobImages;
        aboutUs = seed.aboutUs;
        privacyPolicy = seed.privacyPolicy;
        contactInfo = seed.contactInfo;
        for (User u : users) {
            u.ApplicationUserId = UUID.nameUUIDFromBytes(u.Email.getBytes(StandardCharsets.UTF_8)).toString();
            lastUserId = Math.max(lastUserId, u.Id);
        }
        for (Media m : seed.media) {
            try (InputStream in = resource("backend/images/" + m.FileName)) {
                m.Data = in.readAllBytes();
            }
            m.OriginalFileName = m.FileName;
            m.ContentType = URLConnection.guessContentTypeFromName(m.FileName);
            m.Kind = "seed";
            media.put(m.Id, m);
            lastMediaId = Math.max(lastMediaId, m.Id);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Loads the seed, binds 127.0.0.1 on a free port and starts serving. */
    public static BackendStub start() {
        try {
            BackendStub stub = new BackendStub();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized User userByEmail(String email) {
        return users.stream().filter(u -> u.Email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    public synchronized User user(long id) {
        return users.stream().filter(u -> u.Id == id).findFirst().orElse(null);
    }

    public synchronized Job job(long id) {
        return jobs.stream().filter(j -> j.Id == id).findFirst().orElse(null);
    }

    public synchronized List<Notification> notificationsOf(long profileId) {
        return notifications.stream().filter(n -> n.ProfileId == profileId).collect(Collectors.toList());
    }

    public String mediaUrl(Media m) {
        return url() + "media/" + m.FileName;
    }

    // ---- HTTP plumbing ----

    private interface Handler {
        Reply handle(Params p, User me);
    }

    private record Reply(int code, Object body) {
    }

    private static final class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    private static final class Params {
        final Map<String, String> values = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        String token;

        String str(String name) {
            return values.get(name);
        }

        long num(String name, long fallback) {
            String v = values.get(name);
            if (v == null || v.isBlank()) {
                return fallback;
            }
            try {
                return Math.round(Double.parseDouble(v.trim()));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Part file() {
            return parts.stream().filter(p -> p.fileName != null).findFirst().orElse(null);
        }
    }

    private final Map<String, Handler> routes = Map.ofEntries(
            Map.entry("POST /Account/UserLogin", this::login),
            Map.entry("POST /Account/Register", this::register),
            Map.entry("POST /Account/RetrivePassword", this::retrivePassword),
            Map.entry("POST /Account/Logout", this::logout),
            Map.entry("POST /Account/updateuserprofile", this::updateProfile),
            Map.entry("POST /Account/profileimageupload", this::profileImageUpload),
            Map.entry("POST /Product/GetProducts", this::getProducts),
            Map.entry("GET /Product/GetProduct", this::getProduct),
            Map.entry("GET /Category/GetCategories", this::getCategories),
            Map.entry("GET /Job/AddJob", this::addJob),
            Map.entry("POST /Job/SaveJob", this::saveJob),
            Map.entry("POST /Job/JobImageUpload", (p, me) -> upload(p, "job-image")),
            Map.entry("POST /Job/JobFileUpload", (p, me) -> upload(p, "job-file")),
            Map.entry("POST /Job/DeleteJobMedia", this::deleteJobMedia),
            Map.entry("POST /Job/GetJobs", this::getJobs),
            Map.entry("GET /Job/GetJob", this::getJob),
            Map.entry("POST /Job/ChangeJobStatus", this::changeJobStatus),
            Map.entry("POST /Feedback/SaveFeedback", this::saveFeedback),
            Map.entry("POST /Notification/GetNotifications", this::getNotifications),
            Map.entry("POST /Notification/ProductEnquiry", this::productEnquiry),
            Map.entry("POST /Notification/ContactUs", this::contactUs),
            Map.entry("GET /SiteContent/GetAboutUs", this::getAboutUs),
            Map.entry("GET /SiteContent/GetPrivacyPolicy", this::getPrivacyPolicy),
            Map.entry("GET /SiteContent/GetContactUs", this::getContactUs));

    private void handle(HttpExchange ex) throws IOException {
        int code;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Params p = params(ex);
            Media file = null;
            Reply reply = null;
            synchronized (this) {
                if (ex.getRequestMethod().equals("GET") && path.startsWith("/media/")) {
                    String name = path.substring("/media/".length());
                    file = media.values().stream().filter(m -> m.FileName.equals(name)).findFirst().orElse(null);
                } else {
                    p.token = liveToken(ex);
                    reply = route(ex.getRequestMethod() + " " + path, p, p.token == null ? null : user(tokens.get(p.token)));
                }
            }
            if (reply != null) {
                code = reply.code();
                bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
            } else if (file != null) {
                code = 200;
                bytes = file.Data;
                type = file.ContentType;
            } else {
                code = 404;
                bytes = GSON.toJson(obj("Message", "Not found")).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            bytes = GSON.toJson(obj("Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String route, Params p, User me) {
        if (forcedStatus != 0) {
            return new Reply(forcedStatus, obj("Message", "Status " + forcedStatus));
        }
        Handler h = routes.get(route);
        if (h == null) {
            return new Reply(404, obj("Message", "No such endpoint: " + route));
        }
        if (me == null && !OPEN.contains(route)) {
            return new Reply(401, obj("Message", "Authorization has been denied for this request."));
        }
        return h.handle(p, me);
    }

    /** The live token of an Authorization header "<type> <token>", or null. */
    private String liveToken(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Authorization", List.of())) {
            String[] words = header.trim().split("\\s+");
            if (words.length == 2 && words[0].equalsIgnoreCase("bearer") && tokens.containsKey(words[1])) {
                return words[1];
            }
        }
        return null;
    }

    private static Params params(HttpExchange ex) throws IOException {
        Params p = new Params();
        decodeForm(ex.getRequestURI().getRawQuery(), p.values);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, p);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), p.values);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body on the boundary; ISO-8859-1 maps bytes to chars one to one, so data survives. */
    private static void parseMultipart(byte[] body, String contentType, Params p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split(Pattern.quote("--" + b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            Part part = new Part();
            part.name = match(head, "(?i)[;\\s]name=\"([^\"]*)\"");
            part.fileName = match(head, "(?i)filename=\"([^\"]*)\"");
            part.contentType = match(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.fileName == null && part.name != null) {
                p.values.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
            p.parts.add(part);
        }
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = BackendStub.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing class path resource " + name);
        }
        return in;
    }

    // ---- small helpers ----

    /** A JSON object from key, value pairs; null values are left out of the JSON. */
    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Reply ok(boolean succeeded, String message, String value) {
        return new Reply(200, obj("Succeeded", succeeded, "Message", message, "Value", value));
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String orNull(String s) {
        return blank(s) ? null : s;
    }

    private static List<Long> ids(String commaList) {
        List<Long> out = new ArrayList<>();
        if (commaList != null) {
            for (String s : commaList.split(",")) {
                if (s.trim().matches("\\d+")) {
                    out.add(Long.parseLong(s.trim()));
                }
            }
        }
        return out;
    }

    private static String utc(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    private static String pretty(long millis) {
        return PRETTY.format(Instant.ofEpochMilli(millis));
    }

    /** Milliseconds, strictly increasing, so "modified" order is never a tie. */
    private long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private static String statusName(int status) {
        return status > 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "";
    }

    private static String typeName(int type) {
        return switch (type) {
            case 1 -> "Administrator";
            case ADMIN -> "Admin";
            case ENGINEER -> "Engineer";
            case CUSTOMER -> "Customer";
            default -> "";
        };
    }

    private String name(List<IdName> list, long id) {
        return list.stream().filter(x -> x.Id == id).map(x -> x.Name).findFirst().orElse(null);
    }

    private Category category(long id) {
        return categories.stream().filter(c -> c.Id == id).findFirst().orElse(null);
    }

    private Product product(long id) {
        return products.stream().filter(x -> x.Id == id).findFirst().orElse(null);
    }

    private boolean taken(String email, String mobile) {
        return users.stream().anyMatch(u -> email != null && u.Email.equalsIgnoreCase(email.trim())
                || mobile != null && mobile.trim().equals(u.MobileNumber));
    }

    /** One page of a list: PageNumber counts from 1, and the answer gives back the page asked for. */
    private static Map<String, Object> page(List<?> all, Params p) {
        long size = p.num("PageSize", 10);
        if (size < 1) {
            size = 10;
        }
        long number = Math.max(1, p.num("PageNumber", 1));
        int from = (int) Math.min(all.size(), (number - 1) * size);
        int to = (int) Math.min(all.size(), from + size);
        List<?> items = new ArrayList<>(all.subList(from, to));
        // The list screens show their no-data text only when Items is null, so an empty page leaves it out.
        return obj("Items", items.isEmpty() ? null : items, "HasItems", !items.isEmpty(),
                "PagingAndSortingInfo", obj("TotalRecord", (long) all.size(), "PageSize", size, "PageNumber", (int) number,
                        "ColumnName", p.str("ColumnName"), "SortDirection", p.num("SortDirection", 0)));
    }

    // ---- JSON shapes of the model classes ----

    private Map<String, Object> mediaJson(Media m) {
        String url = mediaUrl(m);
        int dot = m.FileName.lastIndexOf('.');
        boolean file = m.Kind.equals("job-file");
        return obj("Id", String.valueOf(m.Id), "FileName", m.FileName, "OriginalFileName", m.OriginalFileName,
                "MimeType", m.ContentType, "Extension", dot < 0 ? "" : m.FileName.substring(dot),
                "MediaTypeId", file ? "2" : "1", "MediaTypeName", file ? "File" : "Image",
                "ImageUrlSmall", url, "ImageUrlMedium", url, "ImageUrlOriginal", url, "RelativeFileUrl", url,
                "RelativeFilePath", "media/" + m.FileName);
    }

    private List<Map<String, Object>> mediaJson(List<Long> ids) {
        return ids.stream().map(media::get).filter(m -> m != null).map(this::mediaJson).collect(Collectors.toList());
    }

    private Map<String, Object> userJson(User u) {
        Media image = u.ProfileImageId == null ? null : media.get(u.ProfileImageId);
        String imageUrl = image == null ? null : mediaUrl(image);
        return obj("Id", u.Id, "UserTypeId", String.valueOf(u.UserTypeId), "UserTypeName", typeName(u.UserTypeId),
                "FirstName", u.FirstName, "LastName", u.LastName, "FullName", u.fullName(), "Email", u.Email,
                "MobileNumber", u.MobileNumber, "AltMobileNumber", u.AltMobileNumber, "Address", u.Address,
                "ApplicationUserId", u.ApplicationUserId, "ProfileImageId", image == null ? null : image.Id,
                "ProfileImageUrl", imageUrl, "ProfileImageUrlSmall", imageUrl, "ProfileImageUrlMedium", imageUrl);
    }

    private Map<String, Object> productJson(Product x) {
        Category c = category(x.CategoryId);
        return obj("Id", x.Id, "Name", x.Name, "CategoryId", String.valueOf(x.CategoryId),
                "CategoryName", c == null ? null : c.Name, "BrandName", x.BrandName, "SKU", x.SKU,
                "SellingPrice", x.SellingPrice, "MRP", x.MRP, "ShortDescription", x.Description,
                "LongDescription", x.Description, "DisplayOrder", String.valueOf(x.DisplayOrder),
                "StatusTypeId", "1", "StatusTypeName", "Active", "IsDeleted", "false",
                "ProductDetailsImage", mediaJson(x.MediaIds));
    }

    private Map<String, Object> categoryJson(Category c, Category parent) {
        return obj("Id", String.valueOf(c.Id), "Name", c.Name, "FullName", parent == null ? c.Name : parent.Name + " > " + c.Name,
                "DisplayOrder", String.valueOf(c.DisplayOrder), "ParentCategoryId", parent == null ? null : String.valueOf(parent.Id),
                "ParentCategoryName", parent == null ? null : parent.Name, "StatusTypeId", "1", "StatusTypeName", "Active",
                "IsDeleted", "false");
    }

    private String engineerNames(Job j) {
        String names = j.EngineerIds.stream().map(this::user).filter(u -> u != null).map(User::fullName)
                .collect(Collectors.joining(", "));
        return orNull(names);
    }

    /** A job as JobItem (list) or JobDetail (detail): JobMedias and StatusTypeId differ in type. */
    private Map<String, Object> jobJson(Job j, boolean detail) {
        User customer = user(j.CustomerId);
        List<Map<String, Object>> photos = mediaJson(j.MediaIds);
        String ids = j.MediaIds.stream().map(String::valueOf).collect(Collectors.joining(","));
        return obj("Id", j.Id, "Name", orNull(j.Name), "Description", orNull(j.Description),
                "ServiceId", String.valueOf(j.ServiceId), "ServiceName", name(serviceTypes, j.ServiceId),
                "Address", orNull(j.Address), "ContactNumber", orNull(j.ContactNumber),
                "CustomerId", String.valueOf(j.CustomerId), "CustomerName", customer == null ? null : customer.fullName(),
                "CustomerMobile", customer == null ? null : customer.MobileNumber,
                "CustomerAltMobile", customer == null ? null : orNull(customer.AltMobileNumber),
                "CreatedBy", String.valueOf(j.CustomerId), "CreatedByName", customer == null ? null : customer.fullName(),
                "EngineerIds", orNull(j.EngineerIds.stream().map(String::valueOf).collect(Collectors.joining(","))),
                "EngineerNames", engineerNames(j),
                "PriorityTypeId", j.PriorityTypeId > 0 ? String.valueOf(j.PriorityTypeId) : null,
                "PriorityTypeName", j.PriorityTypeId > 0 ? name(priorityTypes, j.PriorityTypeId) : "",
                "StatusTypeId", detail ? (Object) j.StatusTypeId : String.valueOf(j.StatusTypeId),
                "StatusTypeName", statusName(j.StatusTypeId), "IsStatusTypeActive", "true",
                "StartDateTimeLocal", orNull(j.StartDateTime), "StartDateTimeUtc", orNull(j.StartDateTime),
                "DateCreatedUtc", utc(j.DateCreated), "DateCreatedPretty", pretty(j.DateCreated),
                "DateModifiedUtc", utc(j.DateModified),
                "HasJobMedia", String.valueOf(!photos.isEmpty()), "HasJobFeedback", String.valueOf(j.Rating != null),
                "JobMedias", detail ? (Object) ids : photos, "JobDetailsImage", photos, "IsDeleted", String.valueOf(j.StatusTypeId == DELETED));
    }

    private Map<String, Object> notificationJson(Notification n) {
        Media m = n.MediaId == null ? null : media.get(n.MediaId);
        String url = m == null ? null : mediaUrl(m);
        User by = user(n.CreatedBy);
        User to = user(n.ProfileId);
        return obj("Id", n.Id, "ProfileId", n.ProfileId, "ProfileName", to == null ? null : to.fullName(),
                "Message", n.Message, "PrettyMessage", n.Message, "JobId", n.JobId, "ProductId", n.ProductId,
                "NotificationTypeId", n.ProductId != null ? 1L : 2L, "MediaId", m == null ? null : m.Id,
                "NotificationImageUrl", url, "NotificationImageUrlSmall", url, "NotificationImageUrlMedium", url,
                "CreatedBy", n.CreatedBy, "CreatedByName", by == null ? null : by.fullName(), "StatusTypeId", 1L,
                "IsDeleted", false, "DateCreatedUtc", utc(n.Date), "DateCreatedPretty", pretty(n.Date));
    }

    // ---- events ----

    private void notify(Set<Long> profileIds, long createdBy, String message, Long jobId, Long productId, Long mediaId) {
        long date = now();
        for (long profileId : profileIds) {
            Notification n = new Notification();
            n.Id = ++lastNotificationId;
            n.ProfileId = profileId;
            n.CreatedBy = createdBy;
            n.Date = date;
            n.Message = message;
            n.JobId = jobId;
            n.ProductId = productId;
            n.MediaId = mediaId;
            notifications.add(n);
        }
    }

    private Set<Long> admins() {
        return users.stream().filter(u -> u.UserTypeId == ADMIN).map(u -> u.Id).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** A job event goes to its customer, its engineers and the admins. */
    private void notifyJob(Job j, User by, String message) {
        Set<Long> to = new LinkedHashSet<>();
        to.add(j.CustomerId);
        to.addAll(j.EngineerIds);
        to.addAll(admins());
        notify(to, by.Id, message, j.Id, null, j.MediaIds.isEmpty() ? null : j.MediaIds.get(0));
    }

    private static String jobTitle(Job j) {
        return "Service request #" + j.Id + " \"" + j.Name + "\"";
    }

    // ---- Account ----

    private Reply login(Params p, User me) {
        String name = String.valueOf(p.str("UserName")).trim();
        User u = users.stream().filter(x -> (x.Email.equalsIgnoreCase(name) || x.MobileNumber.equals(name))
                && x.Password.equals(p.str("Password"))).findFirst().orElse(null);
        if (u == null) {
            return new Reply(200, obj("Succeeded", false, "Message", "Invalid user name or password."));
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        u.token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(u.token, u.Id);
        if (p.str("DeviceId") != null) {
            u.DeviceId = p.str("DeviceId");
        }
        return new Reply(200, obj("Succeeded", true, "Message", "Signed in successfully.", "UserProfile", userJson(u),
                "TokenDetails", obj("access_token", u.token, "token_type", "bearer")));
    }

    private Reply register(Params p, User me) {
        String email = String.valueOf(p.str("Email")).trim();
        String mobile = String.valueOf(p.str("MobileNumber")).trim();
        if (taken(email, null)) {
            return ok(false, "The e-mail " + email + " is already registered.", null);
        }
        if (taken(null, mobile)) {
            return ok(false, "The mobile number " + mobile + " is already registered.", null);
        }
        User u = new User();
        u.Id = ++lastUserId;
        u.UserTypeId = CUSTOMER;
        u.FirstName = p.str("FirstName");
        u.LastName = p.str("LastName");
        u.Email = email;
        u.MobileNumber = mobile;
        u.Password = p.str("Password");
        u.DeviceId = p.str("DeviceId");
        u.ApplicationUserId = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        if (media.containsKey(p.num("ProfileImageId", 0))) {
            u.ProfileImageId = p.num("ProfileImageId", 0);
        }
        users.add(u);
        return ok(true, "Registration successful. Please sign in.", String.valueOf(u.Id));
    }

    private Reply retrivePassword(Params p, User me) {
        String name = String.valueOf(p.str("userName")).trim();
        User u = users.stream().filter(x -> x.Email.equalsIgnoreCase(name) || x.MobileNumber.equals(name)).findFirst().orElse(null);
        if (u == null) {
            return ok(false, "No account found for " + name + ".", null);
        }
        return ok(true, "Password reset instructions have been sent to " + u.Email + ".", null);
    }

    private Reply logout(Params p, User me) {
        tokens.remove(p.token);
        if (p.token.equals(me.token)) {
            me.token = null;
            me.DeviceId = null;
        }
        return ok(true, "You have been signed out.", null);
    }

    private Reply updateProfile(Params p, User me) {
        User u = user(p.num("Id", me.Id));
        if (u == null) {
            return ok(false, "User not found.", null);
        }
        String email = orNull(p.str("Email"));
        String mobile = orNull(p.str("MobileNumber"));
        if (email != null) {
            u.Email = email.trim();
        }
        if (mobile != null) {
            u.MobileNumber = mobile.trim();
        }
        if (!blank(p.str("FirstName"))) {
            u.FirstName = p.str("FirstName").trim();
        }
        if (!blank(p.str("LastName"))) {
            u.LastName = p.str("LastName").trim();
        }
        if (p.str("AltMobileNumber") != null) {
            u.AltMobileNumber = p.str("AltMobileNumber").trim();
        }
        if (p.str("Address") != null) {
            u.Address = p.str("Address").trim();
        }
        return ok(true, "Profile updated successfully.", null);
    }

    private Media store(Part part, String kind) {
        Media m = new Media();
        m.Id = ++lastMediaId;
        m.OriginalFileName = part.fileName;
        int dot = part.fileName.lastIndexOf('.');
        m.FileName = "upload-" + m.Id + (dot < 0 ? "" : part.fileName.substring(dot).toLowerCase(Locale.ROOT));
        String guessed = URLConnection.guessContentTypeFromName(m.FileName);
        m.ContentType = guessed != null ? guessed : "application/octet-stream";
        m.Kind = kind;
        m.Data = part.data;
        media.put(m.Id, m);
        return m;
    }

    private Reply profileImageUpload(Params p, User me) {
        Part part = p.file();
        if (part == null) {
            return new Reply(400, obj("Message", "No file was sent."));
        }
        Media m = store(part, "profile");
        me.ProfileImageId = m.Id;
        return new Reply(200, obj("ProfileImageId", m.Id, "ProfileImageUrl", mediaUrl(m)));
    }

    // ---- Products and categories ----

    private Reply getProducts(Params p, User me) {
        List<Long> categoryIds = ids(p.str("categoryIds"));
        String search = blank(p.str("searchBy")) ? null : p.str("searchBy").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> all = products.stream()
                .filter(x -> categoryIds.isEmpty() || categoryIds.contains(x.CategoryId))
                .filter(x -> search == null || (x.Name + " " + x.SKU + " " + x.BrandName).toLowerCase(Locale.ROOT).contains(search))
                .sorted(Comparator.comparingInt((Product x) -> x.DisplayOrder).thenComparingLong(x -> x.Id))
                .map(this::productJson)
                .collect(Collectors.toList());
        return new Reply(200, page(all, p));
    }

    private Reply getProduct(Params p, User me) {
        Product x = product(p.num("productId", 0));
        return x == null ? new Reply(404, obj("Message", "Product not found.")) : new Reply(200, productJson(x));
    }

    private Reply getCategories(Params p, User me) {
        Comparator<Category> order = Comparator.comparingInt((Category c) -> c.DisplayOrder).thenComparingLong(c -> c.Id);
        List<Map<String, Object>> out = new ArrayList<>();
        categories.stream().filter(c -> c.ParentId == 0).sorted(order).forEach(top -> {
            Map<String, Object> json = categoryJson(top, null);
            json.put("SubCategories", categories.stream().filter(c -> c.ParentId == top.Id).sorted(order)
                    .map(c -> categoryJson(c, top)).collect(Collectors.toList()));
            out.add(json);
        });
        return new Reply(200, out);
    }

    // ---- Jobs ----

    private Reply addJob(Params p, User me) {
        return new Reply(200, obj(
                "ServiceList", serviceTypes.stream().map(s -> obj("Id", s.Id, "Name", s.Name, "StatusTypeId", "1",
                        "StatusTypeName", "Active", "IsDeleted", "false")).collect(Collectors.toList()),
                "PriorityTypes", priorityTypes.stream().map(t -> obj("PriorityTypeId", t.Id, "Name", t.Name)).collect(Collectors.toList()),
                "EngineerList", users.stream().filter(u -> u.UserTypeId == ENGINEER).map(this::userJson).collect(Collectors.toList()),
                "MaxJobImages", String.valueOf(maxJobImages)));
    }

    private Reply saveJob(Params p, User me) {
        long jobId = p.num("JobId", 0);
        List<Long> photos = ids(p.str("MediaIds"));
        photos.removeIf(id -> !media.containsKey(id));
        long fileId = p.num("MediaId", 0);
        if (jobId == 0) {
            Job j = new Job();
            j.Id = ++lastJobId;
            j.Name = p.str("Name");
            j.Description = p.str("Description");
            j.ServiceId = p.num("ServiceId", 0);
            j.Address = p.str("Address");
            j.ContactNumber = p.str("ContactNumber");
            j.CustomerId = p.num("ProfileId", 0) > 0 ? p.num("ProfileId", 0) : me.Id;
            j.StatusTypeId = p.num("StatusTypeId", 0) > 0 ? (int) p.num("StatusTypeId", 0) : IN_APPROVAL;
            j.PriorityTypeId = p.num("PriorityTypeId", 0);
            j.EngineerIds = ids(p.str("EngineerIds"));
            j.StartDateTime = orNull(p.str("StartDateTime"));
            j.MediaIds = photos;
            j.FileMediaId = media.containsKey(fileId) ? fileId : null;
            j.DateCreated = j.DateModified = now();
            jobs.add(j);
            User customer = user(j.CustomerId);
            notifyJob(j, me, jobTitle(j) + " raised by " + (customer == null ? me : customer).fullName() + ".");
            return ok(true, "Service request #" + j.Id + " created.", String.valueOf(j.Id));
        }
        Job j = job(jobId);
        if (j == null) {
            return ok(false, "Service request #" + jobId + " not found.", null);
        }
        if (!blank(p.str("Name"))) {
            j.Name = p.str("Name");
        }
        if (!blank(p.str("Description"))) {
            j.Description = p.str("Description");
        }
        if (p.num("ServiceId", 0) > 0) {
            j.ServiceId = p.num("ServiceId", 0);
        }
        if (!blank(p.str("Address"))) {
            j.Address = p.str("Address");
        }
        if (!blank(p.str("ContactNumber"))) {
            j.ContactNumber = p.str("ContactNumber");
        }
        if (!blank(p.str("StartDateTime"))) {
            j.StartDateTime = p.str("StartDateTime").trim();
        }
        if (p.num("PriorityTypeId", 0) > 0) {
            j.PriorityTypeId = p.num("PriorityTypeId", 0);
        }
        photos.removeAll(j.MediaIds);
        j.MediaIds.addAll(photos);
        if (media.containsKey(fileId)) {
            j.FileMediaId = fileId;
        }
        List<Long> engineers = ids(p.str("EngineerIds"));
        boolean assigned = !engineers.isEmpty() && !engineers.equals(j.EngineerIds);
        if (!engineers.isEmpty()) {
            j.EngineerIds = engineers;
        }
        int status = (int) p.num("StatusTypeId", 0);
        boolean statusChanged = status > 0 && status != j.StatusTypeId;
        if (status > 0) {
            j.StatusTypeId = status;
        }
        j.DateModified = now();
        if (assigned || statusChanged) {
            String message = jobTitle(j);
            if (assigned) {
                String priority = name(priorityTypes, j.PriorityTypeId);
                message += " assigned to " + engineerNames(j) + (priority == null ? "" : " (priority " + priority + ")");
            }
            if (statusChanged) {
                message += (assigned ? "; status " : " is now ") + statusName(j.StatusTypeId);
            }
            notifyJob(j, me, message + ".");
        }
        return ok(true, "Service request #" + j.Id + " saved.", String.valueOf(j.Id));
    }

    private Reply upload(Params p, String kind) {
        Part part = p.file();
        if (part == null) {
            return new Reply(400, obj("Message", "No file was sent."));
        }
        return new Reply(200, obj("MediaId", store(part, kind).Id));
    }

    private Reply deleteJobMedia(Params p, User me) {
        long mediaId = p.num("mediaId", 0);
        Media m = media.get(mediaId);
        if (m == null || !m.Kind.startsWith("job-")) {
            return ok(false, "Media #" + mediaId + " not found.", null);
        }
        media.remove(mediaId);
        for (Job j : jobs) {
            j.MediaIds.remove(mediaId);
            if (Long.valueOf(mediaId).equals(j.FileMediaId)) {
                j.FileMediaId = null;
            }
        }
        return ok(true, "Image deleted.", null);
    }

    private Reply getJobs(Params p, User me) {
        long profileId = p.num("profileId", me.Id);
        User viewer = user(profileId);
        long type = viewer != null ? viewer.UserTypeId : p.num("userTypeId", 0);
        int status = (int) p.num("statusTypeId", 0);
        String search = blank(p.str("searchBy")) ? null : p.str("searchBy").trim().toLowerCase(Locale.ROOT);
        Comparator<Job> order = "DateModifiedUtc".equalsIgnoreCase(p.str("ColumnName"))
                ? Comparator.comparingLong((Job j) -> j.DateModified) : Comparator.comparingLong((Job j) -> j.Id);
        if (p.num("SortDirection", 0) == 1) {
            order = order.reversed();
        }
        List<Map<String, Object>> all = jobs.stream()
                .filter(j -> status > 0 ? j.StatusTypeId == status : j.StatusTypeId != DELETED)
                .filter(j -> type == CUSTOMER ? j.CustomerId == profileId
                        : type == ENGINEER ? j.EngineerIds.contains(profileId) : type == ADMIN || type == 1)
                .filter(j -> search == null || (j.Name + " " + j.Description).toLowerCase(Locale.ROOT).contains(search))
                .sorted(order)
                .map(j -> jobJson(j, false))
                .collect(Collectors.toList());
        return new Reply(200, page(all, p));
    }

    private Reply getJob(Params p, User me) {
        Job j = job(p.num("jobId", 0));
        if (j == null) {
            return new Reply(404, obj("Message", "Service request not found."));
        }
        Media file = j.FileMediaId == null ? null : media.get(j.FileMediaId);
        List<Map<String, Object>> links = new ArrayList<>();
        for (long id : j.MediaIds) {
            links.add(obj("Id", String.valueOf(id), "JobId", String.valueOf(j.Id), "MediaId", String.valueOf(id), "MediaTypeId", "1"));
        }
        if (file != null) {
            links.add(obj("Id", String.valueOf(file.Id), "JobId", String.valueOf(j.Id), "MediaId", String.valueOf(file.Id), "MediaTypeId", "2"));
        }
        Map<String, Object> feedback = null;
        if (j.Rating != null) {
            User customer = user(j.CustomerId);
            Media star = media.values().stream().filter(m -> m.FileName.equals("rating-" + j.Rating + ".png")).findFirst().orElse(null);
            feedback = obj("Id", String.valueOf(j.Id), "JobId", String.valueOf(j.Id), "Rating", String.valueOf(j.Rating),
                    "Message", j.FeedbackMessage, "CustomerName", customer == null ? null : customer.fullName(),
                    "RatingImageUrl", star == null ? null : mediaUrl(star), "DateCreatedUtc", utc(j.FeedbackDate),
                    "StatusTypeId", "1", "IsActive", "true", "IsDeleted", "false");
        }
        return new Reply(200, obj("JobDetail", jobJson(j, true), "HasJobMedias", !j.MediaIds.isEmpty(),
                "HasJobFileMedias", file != null, "MediaFileDetail", file == null ? null : mediaJson(file),
                "JobMediaFileId", file == null ? null : file.Id, "JobMediaList", links, "FeedbackDetail", feedback));
    }

    private Reply changeJobStatus(Params p, User me) {
        Job j = job(p.num("jobId", 0));
        int status = (int) p.num("statusTypeId", 0);
        if (j == null) {
            return ok(false, "Service request not found.", null);
        }
        if (status < 1 || status >= STATUS_NAMES.length) {
            return ok(false, "Unknown status " + status + ".", null);
        }
        boolean changed = j.StatusTypeId != status;
        j.StatusTypeId = status;
        j.DateModified = now();
        if (changed) {
            notifyJob(j, me, jobTitle(j) + " is now " + statusName(status) + ".");
        }
        return ok(true, "Service request #" + j.Id + " is now " + statusName(status) + ".", null);
    }

    private Reply saveFeedback(Params p, User me) {
        Job j = job(p.num("jobId", 0));
        if (j == null) {
            return ok(false, "Service request not found.", null);
        }
        j.Rating = (int) p.num("rating", 0);
        j.FeedbackMessage = p.str("message");
        j.FeedbackDate = j.DateModified = now();
        return ok(true, "Thank you for your feedback.", null);
    }

    // ---- Notifications, enquiries, contact ----

    private Reply getNotifications(Params p, User me) {
        long profileId = p.num("profileId", me.Id);
        String search = blank(p.str("searchBy")) ? null : p.str("searchBy").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> all = notifications.stream()
                .filter(n -> n.ProfileId == profileId)
                .filter(n -> search == null || n.Message.toLowerCase(Locale.ROOT).contains(search))
                .sorted(Comparator.comparingLong((Notification n) -> n.Id).reversed())
                .map(this::notificationJson)
                .collect(Collectors.toList());
        return new Reply(200, page(all, p));
    }

    private Reply productEnquiry(Params p, User me) {
        Product x = product(p.num("productId", 0));
        if (x == null) {
            return ok(false, "Product not found.", null);
        }
        User from = user(p.num("profileId", me.Id));
        if (from == null) {
            from = me;
        }
        Enquiry e = new Enquiry();
        e.Id = ++lastEnquiryId;
        e.ProfileId = from.Id;
        e.ProductId = x.Id;
        e.Date = now();
        enquiries.add(e);
        notify(admins(), from.Id, "Enquiry from " + from.fullName() + " (" + from.MobileNumber + ") for "
                + x.Name + ", SKU #" + x.SKU + ".", null, x.Id, x.MediaIds.isEmpty() ? null : x.MediaIds.get(0));
        return ok(true, "Thank you for your enquiry about " + x.Name + ". We will contact you soon.", null);
    }

    private Reply contactUs(Params p, User me) {
        ContactMessage c = new ContactMessage();
        c.Id = ++lastMessageId;
        c.ProfileId = p.num("profileId", me.Id);
        c.Message = p.str("message");
        c.Date = now();
        contactMessages.add(c);
        return ok(true, "Thank you for contacting us. We will get back to you soon.", null);
    }

    private Reply getAboutUs(Params p, User me) {
        return ok(true, null, aboutUs);
    }

    private Reply getPrivacyPolicy(Params p, User me) {
        return ok(true, null, privacyPolicy);
    }

    /** Blank numbers are left out, since the contact screen hides a row only for a missing one. */
    private Reply getContactUs(Params p, User me) {
        Map<String, Object> out = new LinkedHashMap<>();
        contactInfo.forEach((k, v) -> out.put(k, orNull(v)));
        return new Reply(200, out);
    }
}
