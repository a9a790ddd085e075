/*
 * Maps one school store sale as a flat set of values with no logic. It holds two independent
 * status IDs plus their text, money amounts as doubles, two flags, payment and receipt details,
 * and the delivery address and contact stored inline rather than as a nested object. Every getter
 * returns exactly what Gson or a setter stored. A missing key leaves strings null, numbers 0 and
 * flags false.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one school store order with its payment, status and delivery address.
 */
public class MySchoolStoreOrdersModelClass {

    @SerializedName("SchoolStoreSaleID")
    @Expose
    private int schoolStoreSaleId;
    @SerializedName("AcademicYearID")
    @Expose
    private int academicYearId;
    /**
     * mcbOrderStatusId and orderStatusId come from two different keys, and nothing here keeps them
     * consistent with each other.
     */
    @SerializedName("MCBOrderStatusID")
    @Expose
    private int mcbOrderStatusId;
    @SerializedName("OrderStatusID")
    @Expose
    private int orderStatusId;
    /**
     * The text status is read separately from orderStatusId; this class does not derive one from
     * the other.
     */
    @SerializedName("OrderStatus")
    @Expose
    private String orderStatus;
    @SerializedName("PaymentModeID")
    @Expose
    private int paymentModeId;
    @SerializedName("PaymentTypeText")
    @Expose
    private String paymentTypeText;
    /**
     * Gson reads IsKit into kit, exposed as isKit(); a missing key leaves it false.
     */
    @SerializedName("IsKit")
    @Expose
    private boolean kit;
    @SerializedName("KitName")
    @Expose
    private String kitName;
    /**
     * IsCashDelivery maps to cashDelivery, read through isCashDelivery() and false when absent.
     */
    @SerializedName("IsCashDelivery")
    @Expose
    private boolean cashDelivery;
    /**
     * saleTotal and deliveryCharges are separate doubles that this class never combines. A double
     * cannot hold most decimal amounts exactly; 0.1 + 0.2 gives 0.30000000000000004, so round when
     * formatting money.
     */
    @SerializedName("SaleTotal")
    @Expose
    private double saleTotal;
    @SerializedName("DeliveryCharges")
    @Expose
    private double deliveryCharges;
    /**
     * deliveryChargesDisplayName holds label text for the charge and is not tied to the
     * deliveryCharges value.
     */
    @SerializedName("DeliveryChargesDisplayName")
    @Expose
    private String deliveryChargesDisplayName;
    /**
     * MCBTransactionID fills transactionId as a String, so the identifier keeps its exact form.
     */
    @SerializedName("MCBTransactionID")
    @Expose
    private String transactionId;
    /**
     * SaleDate maps to the generic name date, so getDate returns the sale date; paidDate is a
     * separate key and stays null when absent.
     */
    @SerializedName("SaleDate")
    @Expose
    private String date;
    @SerializedName("PaidDate")
    @Expose
    private String paidDate;
    @SerializedName("ReceiptNo")
    @Expose
    private String receiptNo;
    @SerializedName("Waybill")
    @Expose
    private String waybill;
    @SerializedName("AddressTitle")
    @Expose
    private String addressTitle;
    /**
     * The key is the lower-camel selectedLocation and fills a field named selectedLocality. Gson
     * matches keys exactly, so a reply sending SelectedLocation would leave it null.
     */
    @SerializedName("selectedLocation")
    @Expose
    private String selectedLocality;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * Mobile stays a String, so leading zeros or a plus sign are kept.
     */
    @SerializedName("Mobile")
    @Expose
    private String mobileNo;

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId(int schoolStoreSaleId) {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public int getMcbOrderStatusId() {
        return mcbOrderStatusId;
    }

    public void setMcbOrderStatusId(int mcbOrderStatusId) {
        this.mcbOrderStatusId = mcbOrderStatusId;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentTypeText() {
        return paymentTypeText;
    }

    public void setPaymentTypeText(String paymentTypeText) {
        this.paymentTypeText = paymentTypeText;
    }

    public boolean isKit() {
        return kit;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public boolean isCashDelivery() {
        return cashDelivery;
    }

    public void setCashDelivery(boolean cashDelivery) {
        this.cashDelivery = cashDelivery;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(double saleTotal) {
        this.saleTotal = saleTotal;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getDeliveryChargesDisplayName() {
        return deliveryChargesDisplayName;
    }

    public void setDeliveryChargesDisplayName(String deliveryChargesDisplayName) {
        this.deliveryChargesDisplayName = deliveryChargesDisplayName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public void setSelectedLocality(String selectedLocality) {
        this.selectedLocality = selectedLocality;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
