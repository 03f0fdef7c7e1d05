/*
 * Holds the five text values of one paid user behind plain getters and setters. PaidUserAdapter
 * reads them for each row and puts each one straight into a view, so every field, the amount
 * included, stays a String with no parsing or formatting on the way.
 */
package app.core.common;

/**
 * One person who was paid, as listed in assets/paid_user.json.
 */
public class PaidUser {
    String name;
    String mobileNumber;
    String amount;
    String userImage;
    String transactionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
