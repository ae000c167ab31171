/*
 * Pairs a game-type string with a value string. Both start as null and are stored and returned
 * unchanged.
 */
package com.example.rajgames.models;

public class CpSrModel {
    String cpsr_gameType,cpsr_value;

    public String getCpsr_value() {
        return cpsr_value;
    }

    public void setCpsr_value(String cpsr_value) {
        this.cpsr_value = cpsr_value;
    }

    public String getCpsr_gameType() {
        return cpsr_gameType;
    }

    public void setCpsr_gameType(String cpsr_gameType) {
        this.cpsr_gameType = cpsr_gameType;
    }
}
