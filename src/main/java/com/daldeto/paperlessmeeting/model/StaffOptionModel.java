/*
 * One staff member's vote: id, name, opinion text and chosen options as text.
 */
package com.daldeto.paperlessmeeting.model;

public class StaffOptionModel {

    /**
     * staffId : 9e6e0c2b65c444928cfb3e218e27d03a
     * opinion : 2
     * selectedOptions : 你胃科
     */

    public String staffId;
    public String opinion;
    public String selectedOptions;
    public String staffName;
}
