/*
 * Sorts a scanned code string into one of two kinds by its length and leading digits, and wraps
 * the pieces in a ParseResult, or returns null when no pattern matches.
 */
package com.evsafen.cvs.usercenter.api.util;

public class BlipayBarcodeUtil {

    private static final int MEMBER_BAR_CODE_PREFIX = 31;

    public static ParseResult parseBarcode(String barcode) {
        ParseResult result = null;
        // The argument must not be null. A 14-character code starting with "31" is kept whole with
        // no attach. A 15-character one keeps its first 14 characters and turns the last into
        // attach, so "312345678901237" gives barcode "31234567890123" and attach 7. A non-digit in
        // that position throws NumberFormatException.
        if (barcode.length() == 14 && barcode.startsWith(String.valueOf(MEMBER_BAR_CODE_PREFIX))) {
            // 会员二维码
            result = ParseResult.of(0, barcode, null, null);
        } else if (barcode.length() == 15 && barcode.startsWith(String.valueOf(MEMBER_BAR_CODE_PREFIX))) {
            // 会员二维码
            result = ParseResult.of(0, barcode.substring(0, 14), Integer.valueOf(barcode.substring(14)), null);
        } else if (barcode.length() == 18) {
            // For "8A1234567890123456", the head "8" becomes attach, "A" becomes fixCode and the
            // last 16 characters become the barcode, with type 1.
            String head = barcode.substring(0, 1);
            if (!"8".equals(head) && !"9".equals(head)) {
                return null;
            }
            result = ParseResult.of(1, barcode.substring(2, 18), Integer.valueOf(head), barcode.substring(1, 2));
        }
        // Any other length, or a 14- or 15-character code not starting with "31", returns null
        // here.
        return result;
    }

    public static class ParseResult {

        private Integer barcodeType;

        private String barcode;

        private Integer attach;

        private String fixCode;

        public static ParseResult of(Integer barcodeType, String barcode, Integer attach, String fixCode) {
            ParseResult parseResult = new ParseResult();
            parseResult.setAttach(attach);
            parseResult.setBarcode(barcode);
            parseResult.setBarcodeType(barcodeType);
            parseResult.setFixCode(fixCode);
            return parseResult;
        }


        public Integer getBarcodeType() {
            return barcodeType;
        }

        public void setBarcodeType(Integer barcodeType) {
            this.barcodeType = barcodeType;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public Integer getAttach() {
            return attach;
        }

        public void setAttach(Integer attach) {
            this.attach = attach;
        }

        public String getFixCode() {
            return fixCode;
        }

        public void setFixCode(String fixCode) {
            this.fixCode = fixCode;
        }
    }
}
