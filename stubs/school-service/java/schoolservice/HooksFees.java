/*
 * Stand-in for the school's web service: the fee and school store operations of the existing
 * screens that need logic beyond the Engine's data kinds (named in data/ops-fees.json as
 * "HooksFees.method"), and two plain HTTP pages: the fee portal's student fee summary
 * (/api/WBMCBStudentInfo, a form POST) and the branch's terms and conditions page.
 * A fee installment's balance is its amount less concession and paid; fines are due on top.
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HooksFees {

    private static final String[] ORDER_STATUS = {"", "Order Placed", "Confirmed", "Packed", "Shipped", "Delivered"};
    private static final String[] PAYMENT_TYPE = {"", "Cash", "Online Payment"};

    /** Puts the plain HTTP pages of this area in SchoolService.REST. */
    public static void register() {
        SchoolService.REST.put("/api/WBMCBStudentInfo", HooksFees::feePortal);
        SchoolService.REST.put("/TermsAndConditions.html", HooksFees::termsPage);
    }

    // ---- fees ----

    /**
     * Get_StudentDue_Narayana: the student's fee accounts of the year and class, each with its fee
     * types and their installments; balances include fines, "overallbalance" is the student's total.
     */
    public static JsonElement studentDues(Engine.Call call) {
        Map<String, JsonObject> accounts = new LinkedHashMap<>();
        Map<String, JsonObject> types = new LinkedHashMap<>();
        double overall = 0;
        for (JsonObject due : dues(call, true)) {
            String accountId = due.get("FeeAccountID").getAsString();
            double owed = balance(due) + due.get("FineAmount").getAsDouble();
            JsonObject account = accounts.get(accountId);
            if (account == null) {
                account = new JsonObject();
                account.add("FeeAccountID", due.get("FeeAccountID"));
                account.addProperty("FeeAccountName", accountName(call.engine, accountId));
                account.addProperty("DueDate", "");
                account.addProperty("ImmediateBalance", 0.0);
                account.addProperty("FeeAccountBalance", 0.0);
                account.add("data", new JsonArray());
                accounts.put(accountId, account);
            }
            if (owed > 0 && account.get("DueDate").getAsString().isEmpty()) {
                account.add("DueDate", due.get("DueDate"));
            }
            if (owed > 0 && account.get("DueDate").equals(due.get("DueDate"))) {
                add(account, "ImmediateBalance", owed);
            }
            add(account, "FeeAccountBalance", owed);
            overall += owed;

            JsonObject type = types.get(accountId + "/" + due.get("FeeTypeID").getAsString());
            if (type == null) {
                type = new JsonObject();
                type.add("FeeType", due.get("FeeType"));
                type.add("FeeTypeID", due.get("FeeTypeID"));
                type.addProperty("DueDate1", "");
                type.addProperty("FeeTypeAmmount", 0.0);
                type.addProperty("TotalBalance", 0.0);
                type.add("Installmentdata", new JsonArray());
                types.put(accountId + "/" + due.get("FeeTypeID").getAsString(), type);
                account.getAsJsonArray("data").add(type);
            }
            if (owed > 0 && type.get("DueDate1").getAsString().isEmpty()) {
                type.add("DueDate1", due.get("DueDate"));
            }
            add(type, "FeeTypeAmmount", due.get("FeeTypeAmmount").getAsDouble());
            add(type, "TotalBalance", owed);
            JsonObject installment = new JsonObject();
            installment.add("InstallmentName", due.get("InstallmentName"));
            installment.addProperty("InstallBalance", owed);
            type.getAsJsonArray("Installmentdata").add(installment);
        }
        JsonArray out = new JsonArray();
        for (JsonObject account : accounts.values()) {
            account.addProperty("overallbalance", overall);
            out.add(account);
        }
        return out;
    }

    /** Get_StudentFee_FeeAccountwise_New: the unpaid installments of one fee account, in due order. */
    public static JsonElement accountDues(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject due : dues(call, true)) {
            if (due.get("FeeAccountID").getAsString().equals(call.prop("FeeAccountID")) && balance(due) > 0) {
                JsonObject row = dueRow(call.engine, due);
                row.add("InstallmentID", due.get("InstallmentID"));
                row.add("Concession", due.get("Concession"));
                row.add("Paid", due.get("Paid"));
                row.addProperty("OccuranceID", 1);
                row.addProperty("FineStatus", due.get("FineAmount").getAsDouble() > 0 ? 1 : 0);
                row.addProperty("PostponedDate", "");
                row.add("IsTransportFee", due.get("IsTransportFee"));
                out.add(row);
            }
        }
        return out;
    }

    /**
     * Get_StudentFeeTypeOfferDetails: the student's unpaid installments of the offer's fee types,
     * each with the offer's concession on its balance. None when the offer is unknown.
     */
    public static JsonElement offerDues(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject offer = find(call.engine.table("feeOffers"), "FeeTotalPaidConcessionSettingID", call.prop("FeeTotalPaidConcessionSettingID"));
        if (offer == null) {
            return out;
        }
        JsonObject student = find(call.engine.table("students"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        for (JsonObject due : dues(call, true)) {
            if (!offer.getAsJsonArray("FeeTypeIDs").contains(due.get("FeeTypeID")) || balance(due) <= 0) {
                continue;
            }
            JsonObject row = dueRow(call.engine, due);
            double concession = Math.round(balance(due) * offer.get("ConcessionPercent").getAsDouble()) / 100.0;
            row.addProperty("OfferConcessionAmount", concession);
            row.add("Paid", due.get("Paid"));
            row.addProperty("EffectStartDate", "");
            row.add("EffectEndDate", offer.get("ExpiryDate"));
            row.addProperty("FeePlanName", offer.get("OfferName").getAsString());
            row.addProperty("IsAllowPartialPayment", "false");
            row.addProperty("IsServiceBased", "false");
            row.add("StudentEnrollmentID", due.get("StudentEnrollmentID"));
            row.addProperty("StudentEnrollmentCode", student == null ? "" : student.get("StudentEnrollmentCode").getAsString());
            row.addProperty("StudentName", student == null ? "" : student.get("FullName").getAsString());
            out.add(row);
        }
        return out;
    }

    /** Get_BranchSettings: the branch's terms and conditions page on this service; "0" for an unknown branch. */
    public static JsonElement branchSettings(Engine.Call call) {
        JsonObject branch = find(call.engine.table("branchSettings"), "BranchID", call.prop("BranchID"));
        if (branch == null) {
            return new JsonPrimitive("0");
        }
        JsonObject out = new JsonObject();
        out.addProperty("TermsAndConditionsUrl", call.engine.baseUrl + branch.get("TermsAndConditionsPage").getAsString());
        return out;
    }

    /** GetStudentFeeDetailsForPayOnline_App: the year's fees per fee type. */
    public static JsonElement feeTypeWise(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : group(dues(call, true), "FeeType").entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("FeeType", group.getKey());
            for (String key : new String[]{"FeeTypeAmmount", "Concession", "Paid", "Balance"}) {
                row.addProperty(key, sum(group.getValue(), key));
            }
            out.add(row);
        }
        return out;
    }

    /** FeeDetails_InstallmentWise_App: the year's fees per installment, with their fee types. */
    public static JsonElement installmentWise(Engine.Call call) {
        return details(call, "InstallmentName");
    }

    /** FeeDetails_MonthWise_App: the year's fees per due date, with their fee types. */
    public static JsonElement monthWise(Engine.Call call) {
        return details(call, "DueDate");
    }

    private static JsonElement details(Engine.Call call, String key) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : group(dues(call, false), key).entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(key, group.getKey());
            JsonArray data = new JsonArray();
            for (JsonObject due : group.getValue()) {
                JsonObject detail = new JsonObject();
                detail.add("FeeType", due.get("FeeType"));
                detail.add("InstallmentName", due.get("InstallmentName"));
                detail.add("DueDate", due.get("DueDate"));
                detail.addProperty("AmountToBePaid", sum(List.of(due), "AmountToBePaid"));
                detail.add("Paid", due.get("Paid"));
                detail.addProperty("Balance", balance(due));
                data.add(detail);
            }
            row.addProperty("AmountToBePaid", sum(group.getValue(), "AmountToBePaid"));
            row.addProperty("Paid", sum(group.getValue(), "Paid"));
            row.addProperty("Balance", sum(group.getValue(), "Balance"));
            row.add("data", data);
            out.add(row);
        }
        return out;
    }

    /** get_StudentDepositsTransactions: the impress account's deposits, spendings, total and balance. */
    public static JsonElement impressAccount(Engine.Call call) {
        JsonObject out = new JsonObject();
        double deposited = 0, spent = 0;
        JsonArray deposits = new JsonArray(), transactions = new JsonArray();
        for (JsonObject row : rows(call, "impressDeposits")) {
            deposited += row.get("Amount").getAsDouble();
            deposits.add(row);
        }
        for (JsonObject row : rows(call, "impressTransactions")) {
            spent += row.get("Amount").getAsDouble();
            transactions.add(row);
        }
        out.add("Deposits", deposits);
        out.add("Transactions", transactions);
        out.addProperty("BalanceAmt", deposited - spent);
        out.addProperty("TotalDepositAmt", deposited);
        return out;
    }

    /** /api/WBMCBStudentInfo (form field AdmSno): the fee portal's summary of one student. */
    public static void feePortal(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Engine engine = SchoolService.engine();
        JsonObject out = new JsonObject();
        synchronized (engine) {
            JsonObject student = find(engine.table("feePortal"), "AdmSno", form.get("AdmSno"));
            out.add("StudentInformationMCBViewModel", student == null ? new JsonObject() : student.get("StudentInformationMCBViewModel").deepCopy());
            out.add("CurserMCBViewModel", student == null ? new JsonArray() : student.get("CurserMCBViewModel").deepCopy());
        }
        SchoolService.send(exchange, 200, "application/json; charset=utf-8", out.toString());
    }

    /** /TermsAndConditions.html: the branch's terms of online payment. */
    public static void termsPage(HttpExchange exchange) throws IOException {
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>Terms and Conditions</h3>"
                + "<p>Fees paid online are credited to the student's fee account once the bank confirms the payment. "
                + "Paid fees are not refunded.</p></body></html>");
    }

    // ---- school store ----

    /** GET_SchoolStoreOrderDetails: the student's orders, newest first, with status, payment and address. */
    public static JsonElement orders(Engine.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement o : call.engine.table("storeOrders")) {
            JsonObject order = o.getAsJsonObject();
            if (!order.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))
                    || !order.get("OrganisationID").getAsString().equals(call.prop("OrganisationID"))
                    || (!"0".equals(call.prop("AcademicYearID")) && !order.get("AcademicYearID").getAsString().equals(call.prop("AcademicYearID")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"SchoolStoreSaleID", "AcademicYearID", "OrderStatusID", "PaymentModeID", "IsKit", "IsCashDelivery",
                    "SaleTotal", "DeliveryCharges", "MCBTransactionID", "SaleDate"}) {
                row.add(key, order.get(key));
            }
            int status = order.get("McbOrderStatusID").getAsInt();
            row.addProperty("MCBOrderStatusID", status);
            row.addProperty("OrderStatus", ORDER_STATUS[Math.min(status, ORDER_STATUS.length - 1)]);
            row.addProperty("PaymentTypeText", PAYMENT_TYPE[Math.min(order.get("PaymentModeID").getAsInt(), PAYMENT_TYPE.length - 1)]);
            for (String key : new String[]{"PaidDate", "ReceiptNo", "Waybill"}) {
                row.addProperty(key, order.has(key) ? order.get(key).getAsString() : "");
            }
            JsonObject kit = find(call.engine.table("storeKits"), "SchoolStoreItemGroupID", order.get("SchoolStoreItemGroupID").getAsString());
            row.addProperty("KitName", kit == null ? "" : kit.get("ItemGroupName").getAsString());
            JsonObject source = find(call.engine.table("deliverySources"), "DeliverySourceID", order.get("DeliverySourceID").getAsString());
            row.addProperty("DeliveryChargesDisplayName", source == null ? "Delivery Charges" : source.get("DeliveryChargesDisplayName").getAsString());
            JsonObject address = find(call.engine.table("storeAddresses"), "SchoolStoreStudentAddressDetailsID",
                    order.get("SchoolStoreStudentAddressDetailsID").getAsString());
            for (String key : new String[]{"AddressTitle", "selectedLocation", "Address1", "Address2", "FirstName", "LastName", "Mobile"}) {
                row.addProperty(key, address == null ? "" : address.get(key).getAsString());
            }
            rows.add(0, row);
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** GET_SchoolStoreOrderItemsByCat: the sale's items per item category. */
    public static JsonElement orderItemsByCategory(Engine.Call call) {
        return categories(call.engine, call.prop("SchoolStoreSaleID"), null);
    }

    /** GET_SchoolStoreOrderItems: the sale's payments (one per vendor), each with its items per category. */
    public static JsonElement orderItemsByVendor(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject order = find(call.engine.table("storeOrders"), "SchoolStoreSaleID", call.prop("SchoolStoreSaleID"));
        for (JsonElement p : call.engine.table("storeOrderPayments")) {
            JsonObject payment = p.getAsJsonObject();
            if (order == null || !payment.get("SchoolStoreSaleID").getAsString().equals(call.prop("SchoolStoreSaleID"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"VendorName", "VendorID", "SchoolStoreSaleID", "SchoolStorePaymentID", "TotalSaleAmount", "FeeAccountID"}) {
                row.add(key, payment.get(key));
            }
            row.add("PaymentModeID", order.get("PaymentModeID"));
            row.add("venderCats", categories(call.engine, call.prop("SchoolStoreSaleID"), payment.get("SchoolStorePaymentID").getAsString()));
            out.add(row);
        }
        return out;
    }

    /** Track_SchoolStore_Order: the courier's shipment status, or an Error while the order has no waybill. */
    public static JsonElement trackOrder(Engine.Call call) {
        JsonObject out = new JsonObject();
        JsonObject order = find(call.engine.table("storeOrders"), "SchoolStoreSaleID", call.prop("SchoolStoreSaleID"));
        if (order == null || !order.has("Waybill") || order.get("Waybill").getAsString().isEmpty()) {
            out.addProperty("Error", "The order has not been shipped yet.");
            return out;
        }
        JsonObject status = new JsonObject();
        status.add("Status", order.get("ShipmentStatus"));
        status.add("Instructions", order.get("ShipmentInstructions"));
        JsonObject shipment = new JsonObject();
        shipment.add("AWB", order.get("Waybill"));
        shipment.add("Status", status);
        JsonObject data = new JsonObject();
        data.add("Shipment", shipment);
        JsonArray shipments = new JsonArray();
        shipments.add(data);
        out.add("ShipmentData", shipments);
        return out;
    }

    /**
     * SAVE_SchoolStoreStudentAddress_New: adds the address (id -1) or changes the student's address
     * of that id. "-1" when the pincode is outside the delivery areas, "0" when the address to
     * change is not the student's; else the saved address, with its area's city and state.
     */
    public static JsonElement saveAddress(Engine.Call call) {
        JsonObject area = null;
        for (JsonElement a : call.engine.table("deliveryAreas")) {
            if (call.prop("Pincode") != null && call.prop("Pincode").startsWith(a.getAsJsonObject().get("PincodePrefix").getAsString())) {
                area = a.getAsJsonObject();
            }
        }
        if (area == null) {
            return new JsonPrimitive("-1");
        }
        JsonArray addresses = call.engine.table("storeAddresses");
        JsonObject address;
        if ("-1".equals(call.prop("SchoolStoreStudentAddressDetailsID"))) {
            int id = 1;
            for (JsonElement a : addresses) {
                id = Math.max(id, a.getAsJsonObject().get("SchoolStoreStudentAddressDetailsID").getAsInt() + 1);
            }
            address = new JsonObject();
            address.addProperty("SchoolStoreStudentAddressDetailsID", id);
            address.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
            addresses.add(address);
        } else {
            address = find(addresses, "SchoolStoreStudentAddressDetailsID", call.prop("SchoolStoreStudentAddressDetailsID"));
            if (address == null || !address.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))) {
                return new JsonPrimitive("0");
            }
        }
        for (String key : new String[]{"AddressTitle", "FirstName", "LastName", "Mobile", "Address1", "Address2", "Pincode", "selectedLocation"}) {
            address.addProperty(key, call.prop(key) == null ? "" : call.prop(key));
        }
        address.add("CityName", area.get("CityName"));
        address.add("StateName", area.get("StateName"));
        address.addProperty("Latitude", parse(call.prop("Latitude")));
        address.addProperty("Langitude", parse(call.prop("Langitude")));
        JsonArray out = new JsonArray();
        out.add(address.deepCopy());
        return out;
    }

    // ---- helpers ----

    /** The sale's items (of one payment when paymentId is given) per item category, as the app's order item rows. */
    private static JsonArray categories(Engine engine, String saleId, String paymentId) {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement i : engine.table("storeOrderItems")) {
            JsonObject line = i.getAsJsonObject();
            if (!line.get("SchoolStoreSaleID").getAsString().equals(saleId)
                    || (paymentId != null && !line.get("SchoolStorePaymentID").getAsString().equals(paymentId))) {
                continue;
            }
            JsonObject item = find(engine.table("storeItems"), "SchoolStoreItemID", line.get("SchoolStoreItemID").getAsString());
            String categoryId = item.get("SchoolStoreItemCategoryID").getAsString();
            JsonObject category = categories.get(categoryId);
            if (category == null) {
                category = new JsonObject();
                category.add("SchoolStoreCategoryID", item.get("SchoolStoreItemCategoryID"));
                category.add("SchoolStoreCategoryName", item.get("SchoolStoreItemCategoryName"));
                category.add("venderitems", new JsonArray());
                categories.put(categoryId, category);
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ItemName", "Colour", "Size", "SchoolStoreItemCategoryName", "ImagePath", "ItemDescription", "IsLanguage",
                    "ItemBrandName"}) {
                row.add(key, item.get(key));
            }
            row.add("SaleQuantity", line.get("SaleQuantity"));
            row.add("SalePrice", line.get("SalePrice"));
            row.addProperty("IsGenderSpecific", item.get("IsGenderSpecific").getAsBoolean() ? 1 : 0);
            category.getAsJsonArray("venderitems").add(row);
        }
        JsonArray out = new JsonArray();
        categories.values().forEach(out::add);
        return out;
    }

    /** The student's installments of the requested year (and class, when asked and sent), in record order. */
    private static List<JsonObject> dues(Engine.Call call, boolean byClass) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : call.engine.table("feeDues")) {
            JsonObject due = d.getAsJsonObject();
            if (due.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))
                    && due.get("AcademicYearID").getAsString().equals(call.prop("AcademicYearID"))
                    && (!byClass || call.prop("ClassID") == null || due.get("ClassID").getAsString().equals(call.prop("ClassID")))) {
                out.add(due);
            }
        }
        return out;
    }

    /** The fields an installment row of the pay screens shares. */
    private static JsonObject dueRow(Engine engine, JsonObject due) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"DueDate", "FeeType", "InstallmentName", "FeeAccountID", "FineAmount", "AssignFeeTypeID", "FeeTypeAmmount",
                "FeePlanFeeTypeID", "FeeInstallmentStudentID", "FeeTypeID", "PType", "GST_Percentage"}) {
            row.add(key, due.get(key));
        }
        row.addProperty("Balance", balance(due));
        row.addProperty("FeeAccountName", accountName(engine, due.get("FeeAccountID").getAsString()));
        return row;
    }

    private static double balance(JsonObject due) {
        return due.get("FeeTypeAmmount").getAsDouble() - due.get("Concession").getAsDouble() - due.get("Paid").getAsDouble();
    }

    /** Sum over installments of "AmountToBePaid" (amount less concession), "Balance" or a record field. */
    private static double sum(List<JsonObject> dues, String key) {
        double sum = 0;
        for (JsonObject due : dues) {
            sum += key.equals("Balance") ? balance(due) : key.equals("AmountToBePaid")
                    ? due.get("FeeTypeAmmount").getAsDouble() - due.get("Concession").getAsDouble() : due.get(key).getAsDouble();
        }
        return sum;
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> dues, String key) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject due : dues) {
            groups.computeIfAbsent(due.get(key).getAsString(), k -> new ArrayList<>()).add(due);
        }
        return groups;
    }

    private static List<JsonObject> rows(Engine.Call call, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement r : call.engine.table(table)) {
            JsonObject row = r.getAsJsonObject();
            if (row.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))
                    && row.get("BranchID").getAsString().equals(call.prop("BranchID"))) {
                JsonObject copy = row.deepCopy();
                copy.remove("StudentEnrollmentID");
                copy.remove("BranchID");
                out.add(copy);
            }
        }
        return out;
    }

    private static String accountName(Engine engine, String accountId) {
        JsonObject account = find(engine.table("feeAccounts"), "FeeAccountID", accountId);
        return account == null ? "" : account.get("FeeAccountName").getAsString();
    }

    private static void add(JsonObject row, String key, double amount) {
        row.addProperty(key, row.get(key).getAsDouble() + amount);
    }

    private static JsonObject find(JsonArray table, String field, String value) {
        for (JsonElement r : table) {
            JsonObject row = r.getAsJsonObject();
            if (value != null && row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
