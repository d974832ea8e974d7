/*
 * A label text paired with a selection flag that can be changed after construction.
 */
package com.qualezo.family.bean;

import java.util.Objects;

public class AddressLabel {

    private String label;

    private boolean isSelect;

    public AddressLabel(String label, boolean isSelect) {
        this.label = label;
        this.isSelect = isSelect;
    }

    /**
     * Equality compares only the label text, null-safe through Objects.equals, and ignores
     * isSelect. So two labels that differ only in selection are equal, and list lookups such as
     * contains or indexOf match by text alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || AddressLabel.class != obj.getClass())
            return false;

        AddressLabel label = (AddressLabel) obj;

        return Objects.equals(this.label, label.label);
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
