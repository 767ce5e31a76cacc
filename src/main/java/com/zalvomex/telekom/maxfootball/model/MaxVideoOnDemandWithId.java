/*
 * Holds the same video-on-demand fields as MaxVideoOnDemand plus a String IDVideo, with a getter
 * and setter for that id. The two classes share no superclass, so a field added or retyped in one
 * must be repeated in the other by hand. Only the default constructor exists: Strings start null,
 * Runtime and TotalNoPages start at 0, and IsRecomend starts at false.
 */
package com.zalvomex.telekom.maxfootball.model;

public class MaxVideoOnDemandWithId {
	
		/**
		 * A String, unlike the int ids in ChannelList and MaxVideoOnDemandCategory. Comparisons
		 * must therefore use equals rather than ==, and no numeric range is enforced.
		 */
		private String IDVideo;
		private String Descr;
		private String Actors;
		private String Writers;
		private String Title;
		/**
		 * Stored unchanged; the class attaches no unit to this int.
		 */
		private int Runtime;
		private String Zanr;
		private String PosterName;
		private String AssetID;
		private String Director;
		/**
		 * Licence bounds are free text; the class neither parses them nor checks their order.
		 */
		private String LicenceStart;
		private String LicenceEnd;
		/**
		 * Year, rating and price are strings, so callers must parse them before comparing or
		 * summing and must cope with malformed text.
		 */
		private String ReleaseYear;
		private String Rating;
		private String Price;
		private String Picture;
		private String Trailer;
		private String ReviewsLink;
		private String Production;
		/**
		 * Exposed as isIsRecomend and setIsRecomend, the bean names for a boolean called
		 * IsRecomend.
		 */
		private boolean IsRecomend;
		private String URL;
		/**
		 * An int page count repeated on every item; it matches MaxVideoOnDemand but not the String
		 * TotalNoPages of MaxVideoOnDemandCategory.
		 */
		private int TotalNoPages;
		
		public String getIDVideo() {
			return IDVideo;
		}
		public void setIDVideo(String iDVideo) {
			IDVideo = iDVideo;
		}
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
		/**
		 * Lists IDVideo first and then every other field in declaration order, under the label
		 * MaxVideoOnDemand; any unset String prints as "null".
		 */
		@Override
		public String toString() {
			return "MaxVideoOnDemand [IDVideo=" + IDVideo + ", Descr=" + Descr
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
