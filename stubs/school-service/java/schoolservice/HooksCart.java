/*
 * Stand-in for the school's web service: operations of the fee, payment and school store area
 * that need logic beyond the data-driven kinds of the Engine (named in data/ops-cart.json as
 * "HooksCart.method"), and the school site's pages the app opens in a web view: the online payment
 * page, which answers unpaid (the stand-in is no billing service), its result page, and the fee
 * receipt page.
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class HooksCart {

    private static final String PAYMENT_FAILURE_PAGE = "/PaymentFailure_App.aspx";

    // ---- school store catalogue ----

    /**
     * GET_SchoolStore_StudentKits: the kits of the student's class, per academic year, each with
     * its item count and quantity, its price (the sum of its assigned prices) and whether the
     * student has ordered it (a sale not cancelled).
     */
    public static JsonElement studentKits(Engine.Call call) {
        JsonObject student = find(call.engine.table("students"), "StudentEnrollmentID", call.prop("StudentEnrollmentID"));
        JsonArray years = new JsonArray();
        if (student == null) {
            return years;
        }
        Map<String, JsonObject> byYear = new LinkedHashMap<>();
        for (JsonElement k : call.engine.table("storeKits")) {
            JsonObject kit = k.getAsJsonObject();
            if (!same(kit, "ClassID", student) || !same(kit, "OrganisationID", student)) {
                continue;
            }
            String yearId = kit.get("AcademicYearID").getAsString();
            JsonObject year = byYear.get(yearId);
            if (year == null) {
                year = new JsonObject();
                year.add("AcademicYearID", kit.get("AcademicYearID"));
                JsonObject yearRow = find(call.engine.table("academicYears"), "AcademicYearID", yearId);
                year.addProperty("AcademicYear", yearRow == null ? "" : yearRow.get("AcademicYearName").getAsString());
                year.add("ClassID", kit.get("ClassID"));
                JsonObject classRow = find(call.engine.table("classes"), "ClassID", kit.get("ClassID").getAsString());
                year.addProperty("ClassName", classRow == null ? "" : classRow.get("ClassName").getAsString());
                year.add("data", new JsonArray());
                byYear.put(yearId, year);
            }
            int items = 0, quantity = 0;
            double amount = 0;
            for (JsonObject kitItem : kitItems(call.engine, kit.get("SchoolStoreItemGroupID").getAsString())) {
                items++;
                quantity += kitItem.get("AssignedItemQuantity").getAsInt();
                amount += kitItem.get("AssignedItemPrice").getAsDouble() * kitItem.get("AssignedItemQuantity").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.add("SchoolStoreItemGroupID", kit.get("SchoolStoreItemGroupID"));
            out.add("ItemGroupName", kit.get("ItemGroupName"));
            out.addProperty("totalItems", items);
            out.add("AssignedLeval", kit.get("AssignedLeval"));
            out.addProperty("kitwiseItemQuantity", quantity);
            out.addProperty("otherKitAmount", amount);
            out.add("KitDescription", kit.get("KitDescription"));
            JsonObject order = kitOrder(call.engine, call.prop("StudentEnrollmentID"), kit.get("SchoolStoreItemGroupID").getAsString());
            out.addProperty("IsPurchased", order == null ? 0 : 1);
            out.addProperty("SchoolStoreSaleID", order == null ? 0 : order.get("SchoolStoreSaleID").getAsInt());
            out.addProperty("PaymentModeID", order == null ? 0 : order.get("PaymentModeID").getAsInt());
            out.addProperty("SaleDate", order == null ? "" : order.get("SaleDate").getAsString());
            out.addProperty("MCBTransactionID", order == null ? "" : order.get("MCBTransactionID").getAsString());
            year.getAsJsonArray("data").add(out);
        }
        for (JsonObject year : byYear.values()) {
            years.add(year);
        }
        return years;
    }

    /**
     * GET_SchoolStore_StudentItemCategories: the store's sub-categories with the number of
     * different items sold loose in each; empty ones are left out.
     */
    public static JsonElement studentItemCategories(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement s : call.engine.table("storeSubCategories")) {
            JsonObject sub = s.getAsJsonObject();
            java.util.Set<String> names = new java.util.HashSet<>();
            for (JsonElement i : call.engine.table("storeItems")) {
                JsonObject item = i.getAsJsonObject();
                if (same(item, "SchoolStoreSubCategoryID", sub)) {
                    names.add(item.get("ItemName").getAsString());
                }
            }
            if (names.size() > 0) {
                JsonObject row = new JsonObject();
                row.add("SchoolStoreSubCategoryID", sub.get("SchoolStoreSubCategoryID"));
                row.add("SchoolStoreSubCategoryName", sub.get("SchoolStoreSubCategoryName"));
                row.addProperty("ItemsCount", names.size());
                out.add(row);
            }
        }
        return out;
    }

    /**
     * GET_SchoolStoreItemCategoriesByKit: the sub-categories of the kit's items with their item
     * count and total assigned quantity.
     */
    public static JsonElement itemCategoriesByKit(Engine.Call call) {
        JsonArray out = new JsonArray();
        JsonObject order = kitOrder(call.engine, call.prop("StudentEnrollmentID"), call.prop("SchoolStoreItemGroupID"));
        for (Map.Entry<String, JsonArray> group : groupKitItems(call, "SchoolStoreSubCategoryID").entrySet()) {
            int quantity = 0;
            for (JsonElement item : group.getValue()) {
                quantity += item.getAsJsonObject().get("AssignedItemQuantity").getAsInt();
            }
            JsonObject row = new JsonObject();
            row.addProperty("SchoolStoreSubCategoryID", Integer.parseInt(group.getKey()));
            row.addProperty("SchoolStoreSubCategoryName", subCategoryName(call.engine, group.getKey()));
            row.addProperty("ItemQty", quantity);
            row.addProperty("ItemsCount", group.getValue().size());
            row.addProperty("IsPurchased", order == null ? 0 : 1);
            out.add(row);
        }
        return out;
    }

    /** GET_SchoolStoreItemsByKit: the kit's items grouped by sub-category. */
    public static JsonElement itemsByKit(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groupKitItems(call, "SchoolStoreSubCategoryID").entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("SchoolStoreSubCategoryID", Integer.parseInt(group.getKey()));
            row.addProperty("SchoolStoreSubCategoryName", subCategoryName(call.engine, group.getKey()));
            row.add("schoolStoreItems", group.getValue());
            out.add(row);
        }
        return out;
    }

    /** GET_SchoolStoreItemsByKitCategory: the kit's items of one sub-category grouped by vendor. */
    public static JsonElement itemsByKitCategory(Engine.Call call) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groupKitItems(call, "VendorID").entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("VendorID", Integer.parseInt(group.getKey()));
            row.add("VendorName", group.getValue().get(0).getAsJsonObject().get("VendorName"));
            row.add("schoolStoreItems", group.getValue());
            out.add(row);
        }
        return out;
    }

    /**
     * GET_SchoolStore_ItemCatWiseItems: the items of one sub-category sold loose, per item
     * category, each item with its colours and each colour with its sizes.
     */
    public static JsonElement itemCatWiseItems(Engine.Call call) {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonElement i : call.engine.table("storeItems")) {
            JsonObject item = i.getAsJsonObject();
            if (!item.get("SchoolStoreSubCategoryID").getAsString().equals(call.prop("SchoolStoreSubCategoryID"))) {
                continue;
            }
            String catId = item.get("SchoolStoreItemCategoryID").getAsString();
            JsonObject category = categories.get(catId);
            if (category == null) {
                category = new JsonObject();
                category.add("SchoolStoreItemCategoryName", item.get("SchoolStoreItemCategoryName"));
                category.add("SchoolStoreItemCategoryID", item.get("SchoolStoreItemCategoryID"));
                category.add("Itemsdt", new JsonArray());
                categories.put(catId, category);
            }
            String itemKey = catId + "/" + item.get("ItemName").getAsString();
            JsonObject out = items.get(itemKey);
            if (out == null) {
                out = new JsonObject();
                out.add("ItemName", item.get("ItemName"));
                out.add("Colourdt", new JsonArray());
                for (String key : new String[]{"FeeAccountID", "SchoolStoreID", "SchoolStoreSizeTypeID", "IsGenderSpecific",
                        "ItemDeliverySourceID", "IsLanguage"}) {
                    out.add(key, item.get(key));
                }
                out.addProperty("IsKit", 0);
                out.addProperty("SchoolStoreItemGroupID", 0);
                out.addProperty("AssignedItemQuantity", 1);
                out.addProperty("AssignedLeval", 0);
                items.put(itemKey, out);
                category.getAsJsonArray("Itemsdt").add(out);
            }
            JsonObject colour = null;
            for (JsonElement c : out.getAsJsonArray("Colourdt")) {
                if (c.getAsJsonObject().get("Colour").equals(item.get("Colour"))) {
                    colour = c.getAsJsonObject();
                }
            }
            if (colour == null) {
                colour = new JsonObject();
                colour.add("Colour", item.get("Colour"));
                colour.add("Sizedt", new JsonArray());
                out.getAsJsonArray("Colourdt").add(colour);
            }
            JsonObject size = new JsonObject();
            for (String key : new String[]{"Size", "TaxValue", "TaxType", "ItemPrice", "MRP", "ItemDescription", "ImagePath",
                    "SchoolStoreItemID", "ItemBrandName"}) {
                size.add(key, item.get(key));
            }
            colour.getAsJsonArray("Sizedt").add(size);
        }
        JsonArray result = new JsonArray();
        for (JsonObject category : categories.values()) {
            result.add(category);
        }
        return result;
    }

    /**
     * Save_SchoolStore_CartItems: sets the quantity of one item in the student's cart; quantity 0
     * takes it out.
     */
    public static JsonElement saveCartItem(Engine.Call call) {
        JsonArray cart = call.engine.table("storeCart");
        int quantity = (int) Double.parseDouble(call.prop("Quantity"));
        for (Iterator<JsonElement> it = cart.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (row.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))
                    && row.get("SchoolStoreItemID").getAsString().equals(call.prop("ItemID"))) {
                if (quantity <= 0) {
                    it.remove();
                } else {
                    row.addProperty("Quantity", quantity);
                }
                return new JsonPrimitive("1");
            }
        }
        if (quantity > 0) {
            JsonObject row = new JsonObject();
            row.addProperty("CartItemID", nextId(cart, "CartItemID", 1));
            row.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
            row.addProperty("AcademicYearID", Integer.parseInt(call.prop("AcademicYearID")));
            row.addProperty("SchoolStoreItemID", Integer.parseInt(call.prop("ItemID")));
            row.addProperty("Quantity", quantity);
            cart.add(row);
        }
        return new JsonPrimitive("1");
    }

    // ---- orders ----

    /**
     * Save_SchoolStore_Order_New: one sale for the student with one payment per fee account of
     * its items. Prices come from the store's records (the kit's assigned price for kit-priced
     * kit items), plus GST where it is charged on top (tax types other than 0 and 1). A cart sale
     * (sale type 0) empties the cart. "0" when there is no item or no delivery address; else the
     * payments: SchoolStoreSaleID, SchoolStorePaymentID, FeeAccountID, TotalSaleAmount and the
     * sale's MCBTransactionID.
     */
    public static JsonElement saveOrder(Engine.Call call) {
        JsonArray lines = JsonParser.parseString(call.prop("itemsjson")).getAsJsonArray();
        if (lines.size() == 0 || "0".equals(call.prop("SchoolStoreStudentAddressDetailsID"))) {
            return new JsonPrimitive("0");
        }
        for (JsonElement l : lines) {
            if (find(call.engine.table("storeItems"), "SchoolStoreItemID", l.getAsJsonObject().get("SchoolStoreItemID").getAsString()) == null) {
                return new JsonPrimitive("0");
            }
        }
        JsonArray orders = call.engine.table("storeOrders");
        JsonArray payments = call.engine.table("storeOrderPayments");
        JsonArray orderItems = call.engine.table("storeOrderItems");
        int saleId = nextId(orders, "SchoolStoreSaleID", 9001);
        String transactionId = call.prop("Prefix") + saleId;
        int groupId = 0;
        double saleTotal = 0;
        Map<String, JsonObject> byAccount = new LinkedHashMap<>();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            JsonObject item = find(call.engine.table("storeItems"), "SchoolStoreItemID", line.get("SchoolStoreItemID").getAsString());
            int quantity = line.get("Quantity").getAsInt();
            double price = item.get("ItemPrice").getAsDouble();
            int lineGroup = line.has("SchoolStoreItemGroupID") ? line.get("SchoolStoreItemGroupID").getAsInt() : 0;
            if (lineGroup > 0) {
                groupId = lineGroup;
                for (JsonObject kitItem : kitItems(call.engine, String.valueOf(lineGroup))) {
                    if (kitItem.get("ItemName").equals(item.get("ItemName")) && kitItem.get("IsKitPrice").getAsInt() == 1) {
                        price = kitItem.get("AssignedItemPrice").getAsDouble();
                    }
                }
            }
            double amount = price * quantity;
            int taxType = item.get("TaxType").getAsInt();
            if (taxType != 0 && taxType != 1) {
                amount += amount * item.get("TaxValue").getAsDouble() / 100;
            }
            amount = Math.round(amount * 100) / 100.0;
            saleTotal += amount;

            String account = item.get("FeeAccountID").getAsString();
            JsonObject payment = byAccount.get(account);
            if (payment == null) {
                payment = new JsonObject();
                payment.addProperty("SchoolStoreSaleID", saleId);
                payment.addProperty("SchoolStorePaymentID", nextId(payments, "SchoolStorePaymentID", 7001) + byAccount.size());
                payment.add("FeeAccountID", item.get("FeeAccountID"));
                payment.add("VendorID", item.get("VendorID"));
                payment.add("VendorName", item.get("VendorName"));
                payment.addProperty("TotalSaleAmount", 0.0);
                payment.addProperty("MCBTransactionID", transactionId);
                byAccount.put(account, payment);
            }
            payment.addProperty("TotalSaleAmount", payment.get("TotalSaleAmount").getAsDouble() + amount);

            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("SchoolStoreSaleID", saleId);
            orderItem.add("SchoolStorePaymentID", payment.get("SchoolStorePaymentID"));
            orderItem.add("SchoolStoreItemID", item.get("SchoolStoreItemID"));
            orderItem.addProperty("SaleQuantity", quantity);
            orderItem.addProperty("SalePrice", price);
            orderItems.add(orderItem);
        }

        JsonObject order = new JsonObject();
        order.addProperty("SchoolStoreSaleID", saleId);
        order.addProperty("MCBTransactionID", transactionId);
        order.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("StudentEnrollmentID")));
        order.addProperty("OrganisationID", Integer.parseInt(call.prop("OrganisationID")));
        order.addProperty("AcademicYearID", Integer.parseInt(call.prop("SaleAcademicYearID")));
        order.addProperty("ClassID", Integer.parseInt(call.prop("ClassID")));
        order.addProperty("SaleTypeID", Integer.parseInt(call.prop("SaleTypeID")));
        order.addProperty("SaleSourceID", Integer.parseInt(call.prop("SaleSourceID")));
        order.addProperty("SchoolStoreItemGroupID", groupId);
        order.addProperty("IsKit", groupId > 0);
        order.addProperty("SaleDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
        order.addProperty("SaleTotal", Math.round(saleTotal * 100) / 100.0);
        order.addProperty("PaymentModeID", Integer.parseInt(call.prop("PaymentModeID")));
        order.addProperty("IsCashDelivery", "1".equals(call.prop("IsCashDelivery")));
        order.addProperty("SchoolStoreStudentAddressDetailsID", Integer.parseInt(call.prop("SchoolStoreStudentAddressDetailsID")));
        order.addProperty("OrderStatusID", 1);
        order.addProperty("McbOrderStatusID", 1);
        order.addProperty("DeliverySourceID", 0);
        order.addProperty("DeliveryCharges", 0.0);
        orders.add(order);

        JsonArray reply = new JsonArray();
        for (JsonObject payment : byAccount.values()) {
            payments.add(payment);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"SchoolStoreSaleID", "SchoolStorePaymentID", "FeeAccountID", "TotalSaleAmount", "MCBTransactionID"}) {
                out.add(key, payment.get(key));
            }
            reply.add(out);
        }
        if ("0".equals(call.prop("SaleTypeID"))) {
            for (Iterator<JsonElement> it = call.engine.table("storeCart").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))) {
                    it.remove();
                }
            }
        }
        return reply;
    }

    /**
     * SAVE_SchoolStoreOrderAddressDetails: the delivery address, source and charges of one of the
     * student's sales. "1" when saved, "0" when the sale is not the student's.
     */
    public static JsonElement saveOrderAddressDetails(Engine.Call call) {
        for (JsonElement o : call.engine.table("storeOrders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("SchoolStoreSaleID").getAsString().equals(call.prop("SchoolStoreSaleID"))
                    && order.get("StudentEnrollmentID").getAsString().equals(call.prop("StudentEnrollmentID"))) {
                order.addProperty("SchoolStoreStudentAddressDetailsID", Integer.parseInt(call.prop("SchoolStoreStudentAddressDetailsID")));
                order.addProperty("DeliverySourceID", Integer.parseInt(call.prop("DeliverySourceID")));
                order.addProperty("DeliveryCharges", Double.parseDouble(call.prop("DeliveryCharges")));
                order.addProperty("DeliveryPaymentID", Integer.parseInt(call.prop("SchoolStorePaymentID")));
                return new JsonPrimitive("1");
            }
        }
        return new JsonPrimitive("0");
    }

    // ---- online payment ----

    /**
     * PayOnline_New_AllFee and PayOnline_SchoolStore: status 0 with a message while an earlier
     * payment of the student is still open at the gateway, or for an amount that is not positive;
     * else a new online transaction and status 1 with its postData as the message.
     */
    public static JsonElement payOnlineWithStatusCheck(Engine.Call call) {
        JsonObject reply = new JsonObject();
        double amount = parseAmount(call.prop("Amount"));
        if (amount <= 0) {
            reply.addProperty("status", 0);
            reply.addProperty("message", "The amount to be paid is not valid.");
            return reply;
        }
        for (JsonElement t : call.engine.table("onlineTransactions")) {
            JsonObject transaction = t.getAsJsonObject();
            if (transaction.get("StudentEnrollmentID").getAsString().equals(call.prop("SID"))
                    && transaction.get("TransactionStatus").getAsString().equals("Initiated")) {
                reply.addProperty("status", 0);
                reply.addProperty("message", "An earlier payment (" + transaction.get("OPTransactionID").getAsString()
                        + ") is still being processed. Please check its status before paying again.");
                return reply;
            }
        }
        reply.addProperty("status", 1);
        reply.addProperty("message", newTransaction(call, amount));
        return reply;
    }

    /** PayOnline_AllFee: a new online transaction, answered with its postData as plain text. */
    public static JsonElement payOnline(Engine.Call call) {
        return new JsonPrimitive(newTransaction(call, parseAmount(call.prop("Amount"))));
    }

    private static String newTransaction(Engine.Call call, double amount) {
        JsonArray transactions = call.engine.table("onlineTransactions");
        int id = nextId(transactions, "OnlineTransactionID", 1);
        Date now = new Date();
        JsonObject row = new JsonObject();
        row.addProperty("OnlineTransactionID", id);
        row.addProperty("StudentEnrollmentID", Integer.parseInt(call.prop("SID")));
        row.addProperty("AcademicYearID", Integer.parseInt(call.prop("AcademicYearID")));
        row.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(now));
        row.addProperty("Amount", amount);
        row.addProperty("TransactionStatus", "Initiated");
        row.addProperty("OPTransactionID", "OP" + new SimpleDateFormat("yyMMdd", Locale.US).format(now) + String.format(Locale.US, "%03d", id));
        row.addProperty("PaymentGatewayID", Integer.parseInt(call.prop("PaymentGatewayID")));
        row.addProperty("dtfeejson", call.prop("dtfeejson"));
        String postData = "PD" + id + "x" + Long.toHexString(now.getTime());
        row.addProperty("PostData", postData);
        transactions.add(row);
        return postData;
    }

    /**
     * /OnlinePayment_App.aspx?postData=…: the school's hand-over to the gateway. No payment can be
     * made here, so the transaction of that postData ends unpaid ("Failed") and the page sends the
     * browser on to the failure page.
     */
    public static void paymentPage(HttpExchange exchange) throws IOException {
        Engine engine = SchoolService.engine();
        String postData = query(exchange).get("postData");
        String transactionId = "";
        synchronized (engine) {
            for (JsonElement t : engine.table("onlineTransactions")) {
                JsonObject transaction = t.getAsJsonObject();
                if (postData != null && postData.equals(transaction.get("PostData").getAsString())) {
                    transaction.addProperty("TransactionStatus", "Failed");
                    transactionId = transaction.get("OPTransactionID").getAsString();
                }
            }
        }
        String next = engine.baseUrl + PAYMENT_FAILURE_PAGE + "?TransactionID=" + transactionId;
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", "<html><head><meta http-equiv=\"refresh\" content=\"1;url="
                + next + "\"></head><body><h3>Payment not completed</h3><p>Online payment is not available here; "
                + "no amount has been charged.</p></body></html>");
    }

    /** /PaymentFailure_App.aspx: where an unpaid payment ends. */
    public static void paymentFailurePage(HttpExchange exchange) throws IOException {
        SchoolService.send(exchange, 200, "text/html; charset=utf-8",
                "<html><body><h3>Payment failed</h3><p>Transaction " + escape(query(exchange).get("TransactionID")) + "</p></body></html>");
    }

    /** /Receipt/PrintReceipt_NewWeb?mcbtransactionid=…: the receipt of one fee payment. */
    public static void receiptPage(HttpExchange exchange) throws IOException {
        Engine engine = SchoolService.engine();
        String transactionId = query(exchange).get("mcbtransactionid");
        JsonObject payment;
        synchronized (engine) {
            payment = find(engine.table("feeTransactions"), "MCBTransactionID", transactionId);
            payment = payment == null ? null : payment.deepCopy();
        }
        if (payment == null) {
            SchoolService.send(exchange, 404, "text/html; charset=utf-8", "<html><body><h3>Receipt not found</h3></body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>Fee Receipt</h3>");
        html.append("<p>Receipt No: ").append(escape(payment.get("ReceiptNo").getAsString())).append("<br>Transaction No: ")
                .append(escape(transactionId)).append("<br>Date: ").append(escape(payment.get("PaidDate").getAsString()))
                .append("<br>Mode: ").append(escape(payment.get("PaymentMode").getAsString())).append("</p><table>");
        for (JsonElement d : payment.getAsJsonArray("TransactionDetailsData")) {
            JsonObject detail = d.getAsJsonObject();
            html.append("<tr><td>").append(escape(detail.get("FeeType").getAsString())).append(" (")
                    .append(escape(detail.get("FeePeriod").getAsString())).append(")</td><td>Rs.")
                    .append(escape(detail.get("InstallmentAmount").getAsString())).append("</td></tr>");
        }
        html.append("</table><p><b>Total: Rs.").append(escape(payment.get("PaidAmmount").getAsString())).append("</b></p></body></html>");
        SchoolService.send(exchange, 200, "text/html; charset=utf-8", html.toString());
    }

    // ---- helpers ----

    /** The kit's items as the app's ITEM rows, each with the sizes sold under its name. */
    private static Map<String, JsonArray> groupKitItems(Engine.Call call, String groupKey) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        String subCategory = call.prop("SchoolStoreSubCategoryID");
        JsonObject kit = find(call.engine.table("storeKits"), "SchoolStoreItemGroupID", call.prop("SchoolStoreItemGroupID"));
        if (kit == null) {
            return groups;
        }
        for (JsonObject kitItem : kitItems(call.engine, call.prop("SchoolStoreItemGroupID"))) {
            JsonArray sizes = new JsonArray();
            JsonObject first = null;
            for (JsonElement i : call.engine.table("storeItems")) {
                JsonObject item = i.getAsJsonObject();
                if (!item.get("ItemName").equals(kitItem.get("ItemName"))) {
                    continue;
                }
                if (first == null) {
                    first = item;
                }
                JsonObject size = new JsonObject();
                size.add("SchoolStoreItemID", item.get("SchoolStoreItemID"));
                size.add("Size", item.get("Size"));
                size.add("IsKitPrice", kitItem.get("IsKitPrice"));
                size.add("ItemPrice", item.get("ItemPrice"));
                size.add("ItemDescription", item.get("ItemDescription"));
                size.add("ItemBrandName", item.get("ItemBrandName"));
                size.add("Colour", item.get("Colour"));
                sizes.add(size);
            }
            if (first == null || (subCategory != null && !first.get("SchoolStoreSubCategoryID").getAsString().equals(subCategory))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("IsEnableQtyModification", kitItem.get("IsEnableQtyModification"));
            out.add("IsEnableItemSelection", kitItem.get("IsEnableItemSelection"));
            for (String key : new String[]{"FeeAccountID", "SchoolStoreID", "ItemDeliverySourceID", "ImagePath", "TaxValue", "TaxType",
                    "SchoolStoreItemCategoryName", "SchoolStoreItemCategoryID", "ItemName", "IsGenderSpecific", "IsLanguage", "VendorName",
                    "MRP", "SchoolStoreSizeTypeID"}) {
                out.add(key, first.get(key));
            }
            out.addProperty("IsKit", 1);
            out.add("SchoolStoreItemGroupID", kit.get("SchoolStoreItemGroupID"));
            out.add("AssignedItemPrice", kitItem.get("AssignedItemPrice"));
            out.add("AssignedItemQuantity", kitItem.get("AssignedItemQuantity"));
            out.add("AssignedLeval", kit.get("AssignedLeval"));
            out.add("schoolStoreItemSizes", sizes);
            String key = first.get(groupKey).getAsString();
            if (!groups.containsKey(key)) {
                groups.put(key, new JsonArray());
            }
            groups.get(key).add(out);
        }
        return groups;
    }

    private static java.util.List<JsonObject> kitItems(Engine engine, String groupId) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        for (JsonElement k : engine.table("storeKitItems")) {
            if (k.getAsJsonObject().get("SchoolStoreItemGroupID").getAsString().equals(groupId)) {
                items.add(k.getAsJsonObject());
            }
        }
        return items;
    }

    /** The student's latest sale of the kit that is not cancelled, or null. */
    private static JsonObject kitOrder(Engine engine, String studentEnrollmentId, String groupId) {
        JsonObject found = null;
        for (JsonElement o : engine.table("storeOrders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("StudentEnrollmentID").getAsString().equals(studentEnrollmentId)
                    && order.get("SchoolStoreItemGroupID").getAsString().equals(groupId)
                    && order.get("OrderStatusID").getAsInt() != -1) {
                found = order;
            }
        }
        return found;
    }

    private static String subCategoryName(Engine engine, String id) {
        JsonObject sub = find(engine.table("storeSubCategories"), "SchoolStoreSubCategoryID", id);
        return sub == null ? "" : sub.get("SchoolStoreSubCategoryName").getAsString();
    }

    private static JsonObject find(JsonArray table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement r : table) {
            JsonObject row = r.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static boolean same(JsonObject a, String field, JsonObject b) {
        return a.has(field) && b.has(field) && a.get(field).getAsString().equals(b.get(field).getAsString());
    }

    private static int nextId(JsonArray table, String field, int first) {
        int next = first;
        for (JsonElement r : table) {
            next = Math.max(next, r.getAsJsonObject().get(field).getAsInt() + 1);
        }
        return next;
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String escape(String s) {
        return s == null ? "" : SchoolService.escape(s);
    }
}
