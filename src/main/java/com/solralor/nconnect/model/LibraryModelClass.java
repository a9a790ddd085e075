/*
 * Holds one borrowed book as seven strings set through setters, with no Gson annotations. The
 * dates stay text, so comparing issueDate, dueDate or returnDate, for example to check for overdue
 * books, means parsing them first.
 */
package com.solralor.nconnect.model;

/**
 * One book the student borrowed from the library.
 */
public class LibraryModelClass {

    private String bookTitle;
    private String author;
    private String bookStatus;
    private String issueDate;
    private String dueDate;
    /**
     * returnDate stays null until a setter stores a value, so null can stand for a book not yet
     * returned only if callers follow that rule.
     */
    private String returnDate;
    /**
     * accessNum is a String, so any leading zeros in an access number are kept.
     */
    private String accessNum;

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(String accessNum) {
        this.accessNum = accessNum;
    }
}
