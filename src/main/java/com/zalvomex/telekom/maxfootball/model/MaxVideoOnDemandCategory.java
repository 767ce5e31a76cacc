/*
 * Describes one video-on-demand category by an int id and a title. Its subcategory names are held
 * in one string, with a separate flag for whether subcategories exist.
 */
package com.zalvomex.telekom.maxfootball.model;

public class MaxVideoOnDemandCategory {
	private int IDCategory;
	private String TitleMK;
	private String SubCategoryNames;
	/**
	 * Not derived from SubCategoryNames; the two are set independently and may disagree.
	 */
	private boolean HasSubCategories;
	/**
	 * A String here, while both video item classes hold TotalNoPages as an int, so values copied
	 * between them need conversion.
	 */
	private String TotalNoPages;
	
	public int getIDCategory() {
		return IDCategory;
	}
	public void setIDCategory(int iDCategory) {
		IDCategory = iDCategory;
	}
	public String getTitleMK() {
		return TitleMK;
	}
	public void setTitleMK(String titleMK) {
		TitleMK = titleMK;
	}
	public String getSubCategoryNames() {
		return SubCategoryNames;
	}
	public void setSubCategoryNames(String subCategoryNames) {
		SubCategoryNames = subCategoryNames;
	}
	public boolean isHasSubCategories() {
		return HasSubCategories;
	}
	public void setHasSubCategories(boolean hasSubCategories) {
		HasSubCategories = hasSubCategories;
	}
	
	
	
	public String getTotalNoPages() {
		return TotalNoPages;
	}
	public void setTotalNoPages(String totalNoPages) {
		TotalNoPages = totalNoPages;
	}
	@Override
	public String toString() {
		return "MaxVideoOnDemandCategory [IDCategory=" + IDCategory
				+ ", TitleMK=" + TitleMK + ", SubCategoryNames="
				+ SubCategoryNames + ", HasSubCategories=" + HasSubCategories
				+ ", TotalNoPages=" + TotalNoPages + "]";
	}
	
	
}
