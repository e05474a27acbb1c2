/*
 * A plain holder of strings, with one getter and one setter per field and no checks. Every field
 * starts as null, and a setter stores whatever it is given, including null or an empty string.
 * Which fields are filled depends on the kind of row the object stands for. Fields that a kind of
 * row does not use stay null.
 */
package com.example.rajatpc.ringodata;

/**
 * One row of the app's lists: a file sent to the user (name, id, sender, date), a record of that
 * file (mobile, email, name, business and the eighteen extra fields) or a note on a record.
 */
public class BeanforExcelfilelist {
    /**
     * These hold the file fields (sheet name, id, sender, date) and the first four record fields.
     * All are kept as text, so an id such as "7" or a date such as "2026-12-01" is stored exactly
     * as given, without being parsed.
     */
    private String excelsheetname, excellid, sendername, date, mobile, email, username, business;
    /**
     * These are the eighteen numbered extra fields of a record, plus the text of a note. Only the
     * numbering ties extraN to the Nth extra value. Nothing here checks the count or the order.
     */
    private String extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10,
            extra11, extra12, extra13, extra14, extra15, extra16, extra17, extra18, usernote;

    public String getExcelsheetname() {
        return excelsheetname;
    }

    public void setExcelsheetname(String excelsheetname) {
        this.excelsheetname = excelsheetname;
    }

    /**
     * The file id stays a String. It is shown and passed on as text, as the tests' selectedfileid
     * extra "7" shows.
     */
    public String getExcellid() {
        return excellid;
    }

    public void setExcellid(String excellid) {
        this.excellid = excellid;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A String keeps leading zeros and plus signs that a numeric type would drop. This matters
     * because the value is built into tel: and smsto: URIs.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * extra1 through extra18 follow the same pattern. Each getter returns only what its own setter
     * last stored, or null if that setter was never called.
     */
    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public String getExtra7() {
        return extra7;
    }

    public void setExtra7(String extra7) {
        this.extra7 = extra7;
    }

    public String getExtra8() {
        return extra8;
    }

    public void setExtra8(String extra8) {
        this.extra8 = extra8;
    }

    public String getExtra9() {
        return extra9;
    }

    public void setExtra9(String extra9) {
        this.extra9 = extra9;
    }

    public String getExtra10() {
        return extra10;
    }

    public void setExtra10(String extra10) {
        this.extra10 = extra10;
    }

    public String getExtra11() {
        return extra11;
    }

    public void setExtra11(String extra11) {
        this.extra11 = extra11;
    }

    public String getExtra12() {
        return extra12;
    }

    public void setExtra12(String extra12) {
        this.extra12 = extra12;
    }

    public String getExtra13() {
        return extra13;
    }

    public void setExtra13(String extra13) {
        this.extra13 = extra13;
    }

    public String getExtra14() {
        return extra14;
    }

    public void setExtra14(String extra14) {
        this.extra14 = extra14;
    }

    public String getExtra15() {
        return extra15;
    }

    public void setExtra15(String extra15) {
        this.extra15 = extra15;
    }

    public String getExtra16() {
        return extra16;
    }

    public void setExtra16(String extra16) {
        this.extra16 = extra16;
    }

    public String getExtra17() {
        return extra17;
    }

    public void setExtra17(String extra17) {
        this.extra17 = extra17;
    }

    public String getExtra18() {
        return extra18;
    }

    public void setExtra18(String extra18) {
        this.extra18 = extra18;
    }

    /**
     * Note rows fill this field. AdapterforAllNote reads it for the text of each row.
     */
    public String getUsernote() {
        return usernote;
    }

    public void setUsernote(String usernote) {
        this.usernote = usernote;
    }
}
