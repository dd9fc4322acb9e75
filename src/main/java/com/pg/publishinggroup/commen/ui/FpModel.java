/*
 * Holds the details of an electronic invoice request: its type, title, taxpayer identification
 * number, recipient, company address, bank and account, and the recipient's phone and email. The
 * constructor sets all nine fields in one call, and the accessors read or replace them without
 * checks, so any field may be null or empty.
 */
package com.pg.publishinggroup.commen.ui;

public class FpModel {
    private String eleType;//电子普通发票类别
    private String eleHead;//抬头
    private String idenNumber;//纳税人识别号
    private String comName;//收票人
    private String dwaddress;//单位地址
    private String bank;//开户银行
    private String bankAccount;//银行帐号
    /**
     * The field is named getPhone, so its accessors are getGetPhone and setGetPhone; the same
     * holds for getEmail below.
     */
    private String getPhone;//收票人手机号
    private String getEmail;//收票人邮箱

    public String getDwaddress() {
        return dwaddress;
    }

    public void setDwaddress(String dwaddress) {
        this.dwaddress = dwaddress;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * Arguments follow the field order; all nine are Strings, so swapped arguments still compile.
     */
    public FpModel(String eleType, String eleHead, String idenNumber, String comName, String dwaddress, String bank, String bankAccount,String getPhone, String getEmail) {
        this.eleType = eleType;
        this.eleHead = eleHead;
        this.idenNumber = idenNumber;
        this.comName = comName;
        this.dwaddress = dwaddress;
        this.bank = bank;
        this.bankAccount = bankAccount;
        this.getPhone = getPhone;
        this.getEmail = getEmail;
    }

    public String getEleType() {
        return eleType;
    }

    public void setEleType(String eleType) {
        this.eleType = eleType;
    }

    public String getEleHead() {
        return eleHead;
    }

    public void setEleHead(String eleHead) {
        this.eleHead = eleHead;
    }

    public String getIdenNumber() {
        return idenNumber;
    }

    public void setIdenNumber(String idenNumber) {
        this.idenNumber = idenNumber;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getGetPhone() {
        return getPhone;
    }

    public void setGetPhone(String getPhone) {
        this.getPhone = getPhone;
    }

    public String getGetEmail() {
        return getEmail;
    }

    public void setGetEmail(String getEmail) {
        this.getEmail = getEmail;
    }
}
