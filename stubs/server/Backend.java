// Stand-in for the app's backend (the maker's server, not to be had): a small working server on
// 127.0.0.1. Its state lives in memory, seeded from stubs/server/seed.json; each api computes its
// answer from that state and the request. It also serves the h5 pages in stubs/server/h5/. The SMS
// gateway's part is a line printed with the code sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {
    private static final Path DIR = Paths.get("stubs", "server");
    /** Order statuses that still owe money: under review, lending, to repay, overdue. */
    private static final List<String> OUTSTANDING = List.of("1", "5", "6", "7");
    private static final List<String> TASKS = List.of("living", "zhima", "bank", "linkman", "operator");

    private final Gson gson = new Gson();
    private final Seed state;
    private final HttpServer server;
    /** The code last sent to each phone. */
    public final Map<String, String> codes = new HashMap<>();

    static class Seed {
        Map<String, Object> product;
        Map<String, String> statusInfo;
        List<Message> messages;
        List<Account> accounts;
    }

    static class Message {
        String msgId, type, title, content, publishTime;
    }

    static class Account {
        String phone, token, creditAmt, creditLastTime;
        int step;
        boolean qqDone, locked;
        Bank bank;
        List<Order> orders = new ArrayList<>();
    }

    static class Bank {
        String bankName, cardNo, img;
    }

    static class Order {
        String orderId, status, applyTime, applyAmt, repayAmt, days;
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public Backend() throws IOException {
        state = gson.fromJson(Files.readString(DIR.resolve("seed.json")), Seed.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's Constant.baseUrl points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("GET".equals(exchange.getRequestMethod())) {
            Path file = DIR.resolve(path).normalize();
            if (!file.startsWith(DIR.resolve("h5")) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            body = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        } else {
            JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data = answer(path, request.getAsJsonObject("params"), account(request.get("token").getAsString()));
                reply.put("code", 0);
                reply.put("msg", "");
                reply.put("data", data);
            } catch (Failure failure) {
                reply.put("code", failure.code);
                reply.put("msg", failure.getMessage());
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Account account(String token) throws Failure {
        for (Account account : state.accounts) {
            if (account.token != null && account.token.equals(token)) {
                if (account.locked) {
                    throw new Failure(1, "账户已冻结");
                }
                return account;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String param(JsonObject params, String name) throws Failure {
        if (params == null || !params.has(name) || params.get(name).isJsonNull() || params.get(name).getAsString().isEmpty()) {
            throw new Failure(2, "缺少参数 " + name);
        }
        return params.get(name).getAsString();
    }

    private static int amount(String value) throws Failure {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure(2, "金额有误");
        }
    }

    private Order order(Account account, String orderId) throws Failure {
        for (Order order : account.orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        throw new Failure(2, "订单不存在");
    }

    /** Credit left: the quota less what outstanding orders owe. */
    private static int useAmt(Account account) {
        int used = 0;
        for (Order order : account.orders) {
            used += OUTSTANDING.contains(order.status) ? Integer.parseInt(order.applyAmt) : 0;
        }
        return account.creditAmt == null ? 0 : Integer.parseInt(account.creditAmt) - used;
    }

    /** The granted quota, or the one the verification steps done so far earn. */
    private static String quota(Account account) {
        return account.creditAmt != null ? account.creditAmt : String.valueOf(1000 * (account.step + 1));
    }

    private Object answer(String api, JsonObject params, Account account) throws Failure {
        Map<String, Object> product = state.product;
        String base = url();
        switch (api) {
            case "queryServiceUrl":
                String audit = param(params, "version").equals(product.get("auditVersion")) ? "1" : "0";
                return map("androidAuditStatus", audit, "servicePhoneNumber", product.get("servicePhone"),
                        "agreement", base + product.get("agreement"));
            case "sendCode":
                String phone = param(params, "phone");
                if (!phone.matches("^1[0-9]{10}$")) {
                    throw new Failure(2, "手机号有误");
                }
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[sms] " + phone + ": 验证码 " + code);
                return null;
            case "login":
                phone = param(params, "phone");
                if (!param(params, "code").equals(codes.get(phone))) {
                    throw new Failure(2, "验证码错误");
                }
                codes.remove(phone);
                Account user = null;
                for (Account known : state.accounts) {
                    user = known.phone.equals(phone) ? known : user;
                }
                if (user == null) {
                    user = new Account();
                    user.phone = phone;
                    state.accounts.add(user);
                }
                user.token = UUID.randomUUID().toString();
                return map("token", user.token);
            case "homePage":
                Map<String, Object> home = map("loanDays", product.get("loanDays"), "minAmt", product.get("minAmt"),
                        "maxQuota", product.get("maxQuota"), "dayInterestRate", product.get("dayInterestRate"),
                        "platformFee", product.get("platformFee"), "poundageFee", product.get("poundageFee"));
                if (account != null) {
                    double repay = 0;
                    String orderId = "0";
                    for (Order order : account.orders) {
                        if (order.status.equals("6") || order.status.equals("7")) {
                            repay += Double.parseDouble(order.repayAmt);
                            orderId = order.orderId;
                        }
                    }
                    home.putAll(map("addCreditStatus", String.valueOf(account.creditAmt != null),
                            "addCreditLastTime", account.creditLastTime == null ? "" : account.creditLastTime,
                            "loanQuotas", quota(account), "orderRepayAmt", repay == 0 ? null : String.format("%.2f", repay),
                            "orderId", orderId, "info", state.messages.get(0).title));
                }
                return home;
            case "mine":
                return map("phoneNum", account == null ? "" : account.phone,
                        "useAmt", account == null ? "" : String.valueOf(useAmt(account)),
                        "creditAmt", account == null ? "" : quota(account), "servicePhone", product.get("servicePhone"),
                        "commonQuestionH5", base + "h5/common_question.html", "aboutUsH5", base + "h5/about_us.html");
            case "qryInformationDetailNew":
                List<Object> messages = new ArrayList<>();
                for (Message message : state.messages) {
                    messages.add(map("msgId", message.msgId, "type", message.type, "title", message.title,
                            "publishTime", message.publishTime));
                }
                return map("messages", messages);
            case "messageInfo":
                for (Message message : state.messages) {
                    if (message.msgId.equals(param(params, "msgId")) && message.type.equals(param(params, "type"))) {
                        return map("msgInfo", map("title", message.title, "content", message.content,
                                "publishTime", message.publishTime));
                    }
                }
                throw new Failure(2, "消息不存在");
            default:
                if (account == null) {
                    throw new Failure(2, "请先登录");
                }
                return answer(api, params, account, product, base);
        }
    }

    /** The apis that need a login. */
    private Object answer(String api, JsonObject params, Account account, Map<String, Object> product, String base) throws Failure {
        switch (api) {
            case "findUseAmt":
                return map("useAmt", String.valueOf(useAmt(account)));
            case "preSubmitOrder":
                int applyAmt = amount(param(params, "applyAmt"));
                if (account.step < 5) {
                    return map("detailStatus", String.valueOf(account.step));
                }
                if (applyAmt < amount((String) product.get("minAmt")) || applyAmt > useAmt(account)) {
                    throw new Failure(2, "借款金额超出可借范围");
                }
                Order order = new Order();
                order.orderId = String.valueOf(1001 + account.orders.size());
                order.status = "0";
                order.applyTime = LocalDate.now().toString();
                order.applyAmt = String.valueOf(applyAmt);
                order.days = param(params, "days");
                account.orders.add(order);
                return map("detailStatus", "5", "orderNo", order.orderId);
            case "submitOrder":
                order = order(account, param(params, "orderNo"));
                if (!order.status.equals("0")) {
                    throw new Failure(2, "订单已提交");
                }
                order.applyAmt = String.valueOf(amount(param(params, "applyAmt")));
                order.days = param(params, "days");
                order.status = "1";
                return null;
            case "getUserVerifyStatus":
                List<Object> tasks = new ArrayList<>();
                for (int i = 0; i < TASKS.size(); i++) {
                    tasks.add(map("taskType", TASKS.get(i), "status", account.step > i ? "1" : "0"));
                }
                tasks.add(map("taskType", "qq", "status", account.qqDone ? "1" : "0"));
                return map("verifyStatus", String.valueOf(account.step), "isDoneShow", account.step == 5 ? "1" : "0",
                        "dataVerify", tasks);
            case "getAmountPage":
                String type = account.step < 5 ? "1" : "0";
                for (Order known : account.orders) {
                    type = known.status.equals("7") ? "2" : type;
                }
                String msg = type.equals("1") ? "请先完成全部认证" : type.equals("2") ? "您有逾期订单，暂不能提额" : "";
                return map("errorInfo", map("type", type, "msg", msg));
            case "getUserOrderList":
                List<Object> orders = new ArrayList<>();
                for (Order known : account.orders) {
                    orders.add(map("orderId", known.orderId, "orderStatus", known.status,
                            "orderStatusInfo", state.statusInfo.get(known.status), "orderApplyTime", known.applyTime,
                            "orderApplyAmt", known.applyAmt));
                }
                return map("orderList", orders);
            case "orderInfo":
                order = order(account, param(params, "orderId"));
                return map("orderDetail", map("applyTime", order.applyTime, "applyAmt", order.applyAmt,
                        "statusInfo", state.statusInfo.get(order.status), "status", order.status));
            case "submitInformationDetailNew":
                if (account.creditAmt == null) {
                    account.creditAmt = quota(account);
                    account.creditLastTime = LocalDate.now().plusDays(30).toString();
                }
                return map("quota", account.creditAmt);
            case "limitInterval":
                return map("minAmt", product.get("minAmt"), "maxAmt", quota(account));
            case "getBank":
                if (account.bank == null) {
                    throw new Failure(2, "暂未绑定银行卡");
                }
                return map("imgUrl", base + "h5/" + account.bank.img, "bankName", account.bank.bankName,
                        "cardNo", account.bank.cardNo);
            case "certifiedInfoEnd":
                if (account.step < 4) {
                    throw new Failure(2, "请先完成前面的认证");
                }
                account.step = 5;
                return null;
            case "zhimaUrl":
                return map("url", base + "h5/zhima.html");
            case "zhimaBind":
                param(params, "taskId");
                if (account.step == 1) {
                    account.step = 2;
                }
                return null;
            default:
                throw new Failure(2, "未知接口 " + api);
        }
    }
}
