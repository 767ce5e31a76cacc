/*
 * Describes one video-on-demand item: its text metadata, poster and picture references, trailer
 * and review links, licence window, price, a recommended flag and a playback URL. It has only the
 * default constructor, so every String starts null, Runtime and TotalNoPages start at 0, and
 * IsRecomend starts at false until the setters fill them. Unlike MaxVideoOnDemandWithId it has no
 * IDVideo field, so AssetID is its only identifier.
 */
package com.zalvomex.telekom.maxfootball.model;

public class MaxVideoOnDemand {
	private String Descr;
	private String Actors;
	private String Writers;
	private String Title;
	/**
	 * An int whose unit this class does not fix; it is stored and returned unchanged.
	 */
	private int Runtime;
	private String Zanr;
	private String PosterName;
	private String AssetID;
	private String Director;
	/**
	 * Both licence bounds are plain strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String LicenceStart;
	private String LicenceEnd;
	/**
	 * Year, rating and price are kept as text. Any arithmetic or sorting on them needs parsing by
	 * the caller, which must handle values that do not parse.
	 */
	private String ReleaseYear;
	private String Rating;
	private String Price;
	private String Picture;
	private String Trailer;
	private String ReviewsLink;
	private String Production;
	private boolean IsRecomend;
	private String URL;
	/**
	 * A page count carried on each item rather than on a list. It is an int here, while
	 * MaxVideoOnDemandCategory keeps its TotalNoPages as a String, so values copied between the
	 * two need conversion.
	 */
	private int TotalNoPages;
	
	public String getDescr() {
		return Descr;
	}
	public void setDescr(String descr) {
		Descr = descr;
	}
	public String getActors() {
		return Actors;
	}
	public void setActors(String actors) {
		Actors = actors;
	}
	public String getWriters() {
		return Writers;
	}
	public void setWriters(String writers) {
		Writers = writers;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getRuntime() {
		return Runtime;
	}
	public void setRuntime(int runtime) {
		Runtime = runtime;
	}
	public String getZanr() {
		return Zanr;
	}
	public void setZanr(String zanr) {
		Zanr = zanr;
	}
	public String getPosterName() {
		return PosterName;
	}
	public void setPosterName(String posterName) {
		PosterName = posterName;
	}
	public String getAssetID() {
		return AssetID;
	}
	public void setAssetID(String assetID) {
		AssetID = assetID;
	}
	public String getDirector() {
		return Director;
	}
	public void setDirector(String director) {
		Director = director;
	}
	public String getLicenceStart() {
		return LicenceStart;
	}
	public void setLicenceStart(String licenceStart) {
		LicenceStart = licenceStart;
	}
	public String getLicenceEnd() {
		return LicenceEnd;
	}
	public void setLicenceEnd(String licenceEnd) {
		LicenceEnd = licenceEnd;
	}
	public String getReleaseYear() {
		return ReleaseYear;
	}
	public void setReleaseYear(String releaseYear) {
		ReleaseYear = releaseYear;
	}
	public String getRating() {
		return Rating;
	}
	public void setRating(String rating) {
		Rating = rating;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getPicture() {
		return Picture;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public String getTrailer() {
		return Trailer;
	}
	public void setTrailer(String trailer) {
		Trailer = trailer;
	}
	public String getReviewsLink() {
		return ReviewsLink;
	}
	public void setReviewsLink(String reviewsLink) {
		ReviewsLink = reviewsLink;
	}
	public String getProduction() {
		return Production;
	}
	public void setProduction(String production) {
		Production = production;
	}
	/**
	 * The getter name is the bean form of the boolean IsRecomend, which is why "is" appears twice.
	 */
	public boolean isIsRecomend() {
		return IsRecomend;
	}
	public void setIsRecomend(boolean isRecomend) {
		IsRecomend = isRecomend;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public int getTotalNoPages() {
		return TotalNoPages;
	}
	public void setTotalNoPages(int totalNoPages) {
		TotalNoPages = totalNoPages;
	}
	@Override
	public String toString() {
		return "MaxVideoOnDemand [IDVideo=" + ", Descr=" + Descr
				+ ", Actors=" + Actors + ", Writers=" + Writers + ", Title="
				+ Title + ", Runtime=" + Runtime + ", Zanr=" + Zanr
				+ ", PosterName=" + PosterName + ", AssetID=" + AssetID
				+ ", Director=" + Director + ", LicenceStart=" + LicenceStart
				+ ", LicenceEnd=" + LicenceEnd + ", ReleaseYear="
				+ ReleaseYear + ", Rating=" + Rating + ", Price=" + Price
				+ ", Picture=" + Picture + ", Trailer=" + Trailer
				+ ", ReviewsLink=" + ReviewsLink + ", Production="
				+ Production + ", IsRecomend=" + IsRecomend + ", URL=" + URL
				+ ", TotalNoPages=" + TotalNoPages + "]";
	}
	
	
}
