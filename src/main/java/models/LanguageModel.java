/*
 * One row of the language list: the shown name and whether that row is selected.
 */
package models;

public class LanguageModel {
    public String name;
    public boolean selected;

    public LanguageModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
