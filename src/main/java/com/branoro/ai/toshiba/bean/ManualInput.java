/*
 * Holds four strings behind getter and setter pairs, all null until set, and prints them for
 * logging.
 */
package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

public class ManualInput implements Serializable {
    /**
     * Capitalised field name; the setter assigns it without this because its parameter differs
     * only in the case of the first letter.
     */
    private String ManufactureNumInput;
    private String manualMainTile;
    private String typeInput;
    private String manualMainContent;

    public String getManufactureNumInput() {
        return ManufactureNumInput;
    }

    public void setManufactureNumInput(String manufactureNumInput) {
        ManufactureNumInput = manufactureNumInput;
    }

    public String getManualMainTile() {
        return manualMainTile;
    }

    public void setManualMainTile(String manualMainTile) {
        this.manualMainTile = manualMainTile;
    }

    public String getTypeInput() {
        return typeInput;
    }

    public void setTypeInput(String typeInput) {
        this.typeInput = typeInput;
    }

    public String getManualMainContent() {
        return manualMainContent;
    }

    public void setManualMainContent(String manualMainContent) {
        this.manualMainContent = manualMainContent;
    }

    /**
     * Labels each value with its field name, so the first label starts with a capital letter; a
     * null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ManualInput{" +
                "ManufactureNumInput='" + ManufactureNumInput + '\'' +
                ", manualMainTile='" + manualMainTile + '\'' +
                ", typeInput='" + typeInput + '\'' +
                ", manualMainContent='" + manualMainContent + '\'' +
                '}';
    }
}
