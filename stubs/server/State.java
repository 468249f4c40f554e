/*
 * Part of the lending server stand-in (see LendingServer): everything it keeps, in memory. Each
 * record is a map with the JSON keys of the app's model that reads it (Contact for customers,
 * Rates for loan types, Loanees for loans, ModelWallet for wallet entries, SMS for messages, the
 * login reply's keys for users), plus "lender_code" tying it to its lender's user_code.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    /** How the server writes a time, and compares it as text: dates then times, zero-padded. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final List<Map<String, Object>> users = new ArrayList<>();
    public final List<Map<String, Object>> customers = new ArrayList<>();
    public final List<Map<String, Object>> loanTypes = new ArrayList<>();
    public final List<Map<String, Object>> loans = new ArrayList<>();
    public final List<Map<String, Object>> wallet = new ArrayList<>();
    public final List<Map<String, Object>> sms = new ArrayList<>();

    /**
     * Adds a lender (user_type "Lender") or an officer of the lender whose user_code is lenderCode.
     * The user signs in with phone and PIN; requests name it by phone or user code.
     */
    public synchronized Map<String, Object> addUser(String phone, String pin, String userType, String name,
                                                    String userCode, String lenderCode) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone_number", phone);
        user.put("password", pin);
        user.put("user_type", userType);
        user.put("user_role", userType.equals("Lender") ? "Admin" : "Officer");
        user.put("name", name);
        user.put("email", name.toLowerCase().replace(' ', '.') + "@counter.example");
        user.put("user_code", userCode);
        user.put("lender_code", lenderCode == null ? userCode : lenderCode);
        user.put("float_balance", 0.0);
        user.put("interest_balance", 0.0);
        users.add(user);
        return user;
    }

    /** The user whose phone or user code this is. */
    public synchronized Map<String, Object> user(String phoneOrCode) {
        for (Map<String, Object> user : users) {
            if (phoneOrCode.equals(user.get("phone_number")) || phoneOrCode.equals(user.get("user_code"))) {
                return user;
            }
        }
        throw new LendingServer.Failure(404, "Account not found");
    }

    /** The lender that a lender's or officer's phone or user code belongs to. */
    public synchronized Map<String, Object> lender(String phoneOrCode) {
        return user((String) user(phoneOrCode).get("lender_code"));
    }

    /** The records of the list that belong to the lender. */
    public synchronized List<Map<String, Object>> of(List<Map<String, Object>> records, Map<String, Object> lender) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (lender.get("user_code").equals(record.get("lender_code"))) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** Records an SMS sent now, for the lender, to the phone (client "1" when sent to a borrower); returns it. */
    synchronized Map<String, Object> sendSms(Object lenderCode, String client, Object phone, String message) {
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("created_at", LocalDateTime.now().format(TIME));
        text.put("lender_code", lenderCode);
        text.put("client", client);
        text.put("phone", phone);
        text.put("message", message);
        sms.add(text);
        return text;
    }

    /** Cash requests sent to the live service, with the Authorization they came with. */
    public final List<Map<String, Object>> cashRequests = new ArrayList<>();
    /** Users registered with the SMS service: phone and amount. */
    public final List<Map<String, Object>> smsUsers = new ArrayList<>();
    /** The lenders' bills (the app's Bill keys plus lender_code), read by the billing statement. */
    public final List<Map<String, Object>> bills = new ArrayList<>();
    /** Client registration forms as the app sent them, one per client collected. */
    public final List<Map<String, Object>> kycForms = new ArrayList<>();
    /** Premium payment requests sent to the lenders' phones (payreg.php); none is ever paid here. */
    public final List<Map<String, Object>> payments = new ArrayList<>();
}
