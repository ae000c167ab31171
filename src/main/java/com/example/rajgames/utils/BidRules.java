package com.example.rajgames.utils;

import com.example.rajgames.models.CpSrModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The numbers each game takes, and the rows that the red bracket, SP DP TP and family jodi games
 * make. A panna is three digits in ascending order where 0 counts as ten, so 0 stands last.
 */
public class BidRules {

    /** "SP" when the three digits differ, "DP" when exactly two are the same, "TP" when all three; null when not a panna. */
    public static String pannaType(String number) {
        if (!number.matches("[0-9]{3}")) {
            return null;
        }
        int a = rank(number.charAt(0)), b = rank(number.charAt(1)), c = rank(number.charAt(2));
        if (a > b || b > c) {
            return null;
        }
        return a == c ? "TP" : (a == b || b == c) ? "DP" : "SP";
    }

    private static int rank(char digit) {
        return digit == '0' ? 10 : digit - '0';
    }

    /** The last digit of the sum of the panna's three digits. */
    public static int pannaDigit(String panna) {
        return (panna.charAt(0) + panna.charAt(1) + panna.charAt(2) - 3 * '0') % 10;
    }

    /** Whether number is a bid of the game clickFrom: one digit, two digits, or an SP, DP or TP panna. */
    public static boolean isValid(String clickFrom, String number) {
        switch (clickFrom) {
            case "single":
                return number.matches("[0-9]");
            case "jodi":
                return number.matches("[0-9]{2}");
            case "singlePatti":
                return "SP".equals(pannaType(number));
            case "doublePatti":
                return "DP".equals(pannaType(number));
            case "triplePatti":
                return "TP".equals(pannaType(number));
            default:
                return false;
        }
    }

    /** Every panna whose digit is digit, each typed SP, DP or TP. */
    public static ArrayList<CpSrModel> spDpTp(int digit) {
        ArrayList<CpSrModel> rows = new ArrayList<>();
        for (int a = 1; a <= 10; a++) {
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    String panna = "" + a % 10 + b % 10 + c % 10;
                    if (pannaDigit(panna) == digit) {
                        rows.add(row(pannaType(panna), panna));
                    }
                }
            }
        }
        return rows;
    }

    /** The red jodis: both digits the same, or the second five more than the first. */
    public static ArrayList<CpSrModel> redBracket() {
        ArrayList<CpSrModel> rows = new ArrayList<>();
        for (int a = 0; a <= 9; a++) {
            for (int b = 0; b <= 9; b++) {
                if (b == a || b == (a + 5) % 10) {
                    rows.add(row("Jodi", "" + a + b));
                }
            }
        }
        return rows;
    }

    /** The family of jodi ab: the jodis of {a, a+5} with {b, b+5} and their reverses, each once. */
    public static ArrayList<CpSrModel> familyJodi(String jodi) {
        int a = jodi.charAt(0) - '0', b = jodi.charAt(1) - '0';
        LinkedHashSet<String> jodis = new LinkedHashSet<>();
        for (int x : new int[]{a, (a + 5) % 10}) {
            for (int y : new int[]{b, (b + 5) % 10}) {
                jodis.add("" + x + y);
                jodis.add("" + y + x);
            }
        }
        ArrayList<CpSrModel> rows = new ArrayList<>();
        for (String value : jodis) {
            rows.add(row("Jodi", value));
        }
        return rows;
    }

    private static CpSrModel row(String gameType, String value) {
        CpSrModel model = new CpSrModel();
        model.setCpsr_gameType(gameType);
        model.setCpsr_value(value);
        return model;
    }
}
