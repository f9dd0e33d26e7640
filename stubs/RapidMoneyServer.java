/*
 * Stand-in for the RapidMoney app's server, for development and the tests: the real server can't be
 * had. It answers each request that Module1.getHXR posts (type, p1..p4) from its state in memory,
 * seeded from stubs/seed.txt, with the replies the screens parse.
 * Run: java stubs/RapidMoneyServer.java [port] [seed file]   (port 18089, the app's server_url setting)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RapidMoneyServer {

    static class Customer {
        String user, pwd, account, name, phone, state, regDone, lastLogin = "FIRST LOGIN";
        long balance;
        String[] kin;
    }

    final Map<String, Customer> customers = new LinkedHashMap<>();
    final List<String> countries = new ArrayList<>();
    final Map<String, List<String>> townPoints = new LinkedHashMap<>();
    final Map<String, List<String>> mfiPoints = new LinkedHashMap<>();
    /** user, mfi, point, bank account */
    final List<String[]> bankAccounts = new ArrayList<>();
    /** account, date, kind, amount, from, status */
    final List<String[]> deposits = new ArrayList<>();
    /** account, date, kind, amount, counterpart, reference */
    final List<String[]> transfers = new ArrayList<>();
    /** CRN, BRN, user, password, id, name, state */
    final List<String[]> agents = new ArrayList<>();
    /** branches, collectors and their customers by id: parent (CRN|BRN, branch or collector), name, fields... */
    final Map<String, String[]> nodes = new LinkedHashMap<>();
    /** id, date, customer, customer's name, amount, collector, status */
    final List<String[]> collections = new ArrayList<>();
    long openingDeposit, seq = 1;

    RapidMoneyServer(List<String> seed) {
        for (String line : seed) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            List<String> rest = new ArrayList<>(List.of(f).subList(2, Math.max(2, f.length)));
            switch (f[0]) {
                case "opening": openingDeposit = Long.parseLong(f[1]); break;
                case "country": countries.add(f[1]); break;
                case "town": townPoints.put(f[1], rest); break;
                case "mfi": mfiPoints.put(f[1], rest); break;
                case "customer":
                    Customer c = add(f[1], f[2], f[3], f[4], f[5], f[8]);
                    c.balance = Long.parseLong(f[6]);
                    c.state = f[7];
                    break;
                case "deposit": deposits.add(List.of(f).subList(1, 7).toArray(new String[0])); break;
                case "agent": agents.add(List.of(f).subList(1, 8).toArray(new String[0])); break;
                case "branch": nodes.put(f[3], new String[]{f[1] + "|" + f[2], f[4]}); break;
                case "collector": nodes.put(f[2], new String[]{f[1], f[3]}); break;
                case "dcacustomer": nodes.put(f[2], new String[]{f[1], f[3], f[4]}); break;
                default: throw new IllegalArgumentException("seed: " + line);
            }
        }
    }

    Customer add(String user, String pwd, String account, String name, String phone, String regDone) {
        Customer c = new Customer();
        c.user = user; c.pwd = pwd; c.account = account; c.name = name; c.phone = phone;
        c.state = "ACTIVE"; c.regDone = regDone;
        customers.put(user, c);
        return c;
    }

    /** A customer by user name or account number. */
    Customer find(String key) {
        for (Customer c : customers.values()) if (c.user.equals(key) || c.account.equals(key)) return c;
        return null;
    }

    static String today() { return LocalDate.now().toString(); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    /** A whole number of at least min, or -1. */
    static long amount(String s, long min) {
        try {
            long v = Long.parseLong(s.trim());
            return v >= min ? v : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long fee(long amount) { return Math.max(100, amount * 2 / 100); }

    /** The account's records dated from..to, five "_"-fields a row, rows joined by "__". */
    static String rows(List<String[]> list, String account, String from, String to) {
        StringBuilder sb = new StringBuilder();
        for (String[] r : list) {
            String day = r[1].substring(0, 10);
            if (!r[0].equals(account) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            sb.append(sb.length() == 0 ? "" : "__").append(String.join("_", List.of(r).subList(1, 6)));
        }
        return sb.toString();
    }

    /** An id__name list of the nodes under parent, after its prompt. */
    String idList(String prompt, String parent) {
        StringBuilder sb = new StringBuilder("0__" + prompt);
        nodes.forEach((id, n) -> { if (n[0].equals(parent)) sb.append(",").append(id).append("__").append(n[1]); });
        return sb.toString();
    }

    boolean under(String id, String parent) {
        return nodes.containsKey(id) && nodes.get(id)[0].equals(parent);
    }

    /** Whether a DCA request's branch (f[3]) is the agent's (CRN f[0], BRN f[1]) and its collector (f[4]) is the branch's. */
    boolean agentsCollector(String[] f) {
        return under(f[3], f[0] + "|" + f[1]) && under(f[4], f[3]);
    }

    synchronized String handle(String type, String p1, String p2, String p3) {
        String[] f = p1.split("__", -1);
        switch (type) {
            case "LOGIN": {
                Customer c = find(f[0]);
                if (c == null || f.length < 2 || !c.pwd.equals(f[1])) return "LOGIN-FAILED__WRONG USER NAME OR PASSWORD";
                if (!c.state.equals("ACTIVE")) return "LOGIN-STATE__YOUR ACCOUNT IS " + c.state + ", PLEASE CONTACT YOUR AGENCY";
                String last = c.lastLogin;
                c.lastLogin = now();
                return "LOGIN-DONE__WELCOME " + c.name + "__" + c.regDone + "__" + c.user + "__" + c.account + "__" + c.balance
                        + "__" + c.state + "__" + c.name + "__" + c.user + "__" + last;
            }
            case "ECM_GET_USER_BALANCE": {
                Customer c = find(p1);
                if (c == null || !c.account.equals(p1) || !c.pwd.equals(p2)) return "WRONG PASSWORD";
                return "YOUR BALANCE: " + c.balance + " XAF";
            }
            case "ECMREGISTRATION": {
                if (f.length != 18 || !f[9].equals(f[10])) return "ECMREGISTRATION-FAILED__THE PASSWORDS DO NOT MATCH";
                for (Customer c : customers.values())
                    if (c.user.equals(f[8]) || c.phone.equals(f[4])) return "ECMREGISTRATION-EXIST__THIS USER NAME OR PHONE IS ALREADY REGISTERED";
                Customer c = add(f[8], f[9], "RM" + (1000 + customers.size() + 1), f[0] + " " + f[1], f[4], "NO");
                c.balance = openingDeposit;
                deposits.add(new String[]{c.account, today(), "OPENING", "" + openingDeposit, "RAPIDMONEY", "CONFIRMED"});
                return "ECMREGISTRATION-DONE__REGISTRATION DONE, YOUR ACCOUNT IS " + c.account;
            }
            case "ECMCOMPLETEREG": {
                Customer c = customers.get(f[0]);
                if (c == null || f.length != 39) return "ECMCOMPLETEREG-FAILED__UNKNOWN USER OR INCOMPLETE FORM";
                if (c.regDone.equals("YES")) return "ECMCOMPLETEREG-STATE__YOUR REGISTRATION IS ALREADY COMPLETE";
                c.kin = f;
                c.regDone = "YES";
                return "ECMCOMPLETEREG-DONE__YOUR REGISTRATION IS COMPLETE";
            }
            case "ECM_GET_COUNTRIES_TOWNS":
                return "COUNTRY," + String.join(",", countries) + ",__,TOWN," + String.join(",", townPoints.keySet());
            case "ECM_GET_POS_BY_TOWNS":
                return "SERVICE POINT" + list(townPoints.get(p1));
            case "ECM_GET_ALL_MFI":
                return "MFI," + String.join(",", mfiPoints.keySet());
            case "ECM_GET_POS_BY_MFI":
                return "SERVICE POINT" + list(mfiPoints.get(p1));
            case "ECM_GET_POS_CORE_ACCT_BY_POS": {
                StringBuilder sb = new StringBuilder("BANK ACCOUNT");
                for (String[] b : bankAccounts) if (b[2].equals(p1)) sb.append(",").append(b[3]);
                return sb.toString();
            }
            case "ECMMOBILETRANSFERA2P":
            case "ECMMOBILETRANSFERA2PCONFIRM": {
                Customer c = find(f[11]);
                long amt = amount(f[2], 1);
                if (c == null || amt < 0) return "Error details: UNKNOWN ACCOUNT OR WRONG AMOUNT";
                long total = amt + fee(amt);
                if (f[1].trim().equals(c.phone)) return "[AUTO TOPUP]__YOU CAN NOT SEND MONEY TO YOURSELF";
                if (c.balance < total) return "[LOW BALANCE]__YOUR BALANCE IS TOO LOW FOR " + total + " XAF";
                if (type.equals("ECMMOBILETRANSFERA2P")) return "GOTOSUM," + fee(amt) + "_" + total;
                List<String> points = townPoints.get(f[4]);
                if (points == null || !points.contains(f[5])) return "[ECMTA2PFAILED]__" + f[5] + " IS NOT A SERVICE POINT OF " + f[4];
                c.balance -= total;
                String ref = "A2P" + seq++;
                transfers.add(new String[]{c.account, now(), "SENT", "" + amt, f[0] + " " + f[1], ref});
                return "[ECMTA2PDONE]__TRANSFER DONE, REFERENCE " + ref + ", PAID OUT AT " + f[5];
            }
            case "ECMMOBILETRANSFERA2A":
            case "ECMMOBILETRANSFERA2ACONFIRM": {
                Customer c = find(f[5]), to = find(f[3]);
                long amt = amount(f[1], 1);
                if (c == null || !c.account.equals(f[0]) || to == null || !to.account.equals(f[3]) || amt < 0)
                    return "Error details: UNKNOWN ACCOUNT OR WRONG AMOUNT";
                long total = amt + fee(amt);
                if (to == c) return "[AUTO TOPUP]__YOU CAN NOT SEND MONEY TO YOUR OWN ACCOUNT";
                if (c.balance < total) return "[LOW BALANCE]__YOUR BALANCE IS TOO LOW FOR " + total + " XAF";
                if (type.equals("ECMMOBILETRANSFERA2A"))
                    return "GOTOSUM," + to.name + "_" + fee(amt) + "_" + total + "_" + (c.balance - total);
                c.balance -= total;
                to.balance += amt;
                String ref = "A2A" + seq++;
                transfers.add(new String[]{c.account, now(), "SENT", "" + amt, to.account, ref});
                transfers.add(new String[]{to.account, now(), "RECEIVED", "" + amt, c.account, ref});
                return "[ECMTA2ADONE]__TRANSFER DONE, REFERENCE " + ref;
            }
            case "ECM_GET_DEPOSIT_HISTORY":
                return rows(deposits, p3, p1, p2);
            case "ECM_GET_TRANSFER_HISTORY":
                return rows(transfers, p3, p1, p2);
            case "ECMMOBILETOPUPREGISTER": {
                String tag = "[ECMMOBILETOPUPREGISTER-";
                if (find(f[0]) == null || !mfiPoints.getOrDefault(f[1], List.of()).contains(f[2]))
                    return tag + "FAILED]__" + f[2] + " IS NOT A SERVICE POINT OF " + f[1];
                for (String[] b : bankAccounts)
                    if (b[2].equals(f[2]) && b[3].equals(f[3])) return tag + "EXIST]__THIS ACCOUNT IS ALREADY REGISTERED";
                bankAccounts.add(new String[]{f[0], f[1], f[2], f[3]});
                return tag + "DONE]__ACCOUNT " + f[3] + " REGISTERED AT " + f[2];
            }
            case "ECMMOBILETOPUPREQUEST": {
                String tag = "[ECMMOBILETOPUPREQUEST-";
                Customer c = find(f[0]);
                boolean known = false;
                for (String[] b : bankAccounts)
                    known |= c != null && b[0].equals(f[0]) && b[1].equals(f[1]) && b[2].equals(f[2]) && b[3].equals(f[3]);
                long amt = amount(f[4], 1);
                if (!known || amt < 0) return tag + "FAILED]__UNKNOWN BANK ACCOUNT OR WRONG AMOUNT";
                String date = f[5].isEmpty() ? today() : f[5], from = f[1] + " " + f[3];
                for (String[] d : deposits)
                    if (d[0].equals(c.account) && d[1].equals(date) && d[3].equals("" + amt) && d[4].equals(from))
                        return tag + "EXIST]__THIS REQUEST IS ALREADY RECORDED";
                deposits.add(new String[]{c.account, date, "TOPUP", "" + amt, from, "PENDING"});
                return tag + "DONE]__YOUR TOP-UP REQUEST OF " + amt + " XAF IS RECORDED";
            }
            case "DCA_LOGIN":
                for (String[] a : agents) {
                    if (!a[0].equals(f[2]) || !a[1].equals(f[3]) || !a[2].equals(f[0]) || !a[3].equals(f[1])) continue;
                    if (!a[6].equals("ACTIVE")) return "LOGIN-STATE__YOUR ACCOUNT IS " + a[6];
                    return "LOGIN-DONE__WELCOME " + a[5] + "__" + a[0] + "__" + a[4] + "__" + a[5];
                }
                return "LOGIN-FAILED__WRONG AGENT, PASSWORD, CRN OR BRN";
            case "DCA_GET_MY_BRN":
                return idList("SELECT THE BRANCH", p1 + "|" + p2);
            case "DCA_GET_COL_BY_BRN":
                return under(f[3], f[0] + "|" + f[1]) ? idList("SELECT THE COLLECTOR", f[3]) : "0__SELECT THE COLLECTOR";
            case "GET_CUSTOMER_BY_AGENT":
                return agentsCollector(f) ? idList("SELECT THE CUSTOMER", f[4]) : "0__SELECT THE CUSTOMER";
            case "DCA_CUSTOMER_INSERT": {
                if (f.length != 16 || !agentsCollector(f)) return "[ACTION-FAILED]__UNKNOWN BRANCH OR COLLECTOR";
                for (String[] n : nodes.values())
                    if (n[0].equals(f[4]) && n[1].equals(f[5]) && n[2].equals(f[6])) return "[ACTION-EXIST]__THIS CUSTOMER IS ALREADY REGISTERED";
                String id;
                do id = "CU" + seq++; while (nodes.containsKey(id));
                String[] n = new String[12];
                n[0] = f[4];
                System.arraycopy(f, 5, n, 1, 10);
                nodes.put(id, n);
                return "[ACTION-DONE]__CUSTOMER " + id + " SAVED";
            }
            case "DCA_COL_INSERT": {
                long amt = amount(f[6], 0);
                if (!agentsCollector(f) || !under(f[5], f[4]) || amt < 0)
                    return "[ACTION-FAILED]__UNKNOWN CUSTOMER OR WRONG AMOUNT";
                for (String[] c : collections)
                    if (c[2].equals(f[5]) && c[1].equals(f[7])) return "[ACTION-EXIST]__A COLLECTION OF THIS CUSTOMER IS ALREADY SAVED FOR " + f[7];
                String id = "COL" + seq++;
                collections.add(new String[]{id, f[7], f[5], nodes.get(f[5])[1], "" + amt, f[4], "SAVED"});
                return "[ACTION-DONE]__COLLECTION " + id + " SAVED";
            }
            case "DCA_SEARCH_COLLECTION": {
                StringBuilder sb = new StringBuilder();
                for (String[] c : collections)
                    if (c[5].equals(f[4]) && c[1].equals(f[5]) && agentsCollector(f))
                        sb.append(sb.length() == 0 ? "" : "__").append(String.join("_", c));
                return sb.toString();
            }
            default:
                return "Error details: unknown request " + type;
        }
    }

    static String list(List<String> items) {
        return items == null || items.isEmpty() ? "" : "," + String.join(",", items);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        RapidMoneyServer state = new RapidMoneyServer(Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/seed.txt")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", (HttpExchange ex) -> {
            Map<String, String> form = new HashMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) form.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            String reply;
            try {
                reply = state.handle(form.getOrDefault("type", ""), form.getOrDefault("p1", ""), form.getOrDefault("p2", ""),
                        form.getOrDefault("p3", ""));
            } catch (RuntimeException e) {
                reply = "Error details: " + e;
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.out.println("RapidMoneyServer listening on http://127.0.0.1:" + port + "/");
    }
}
