package sale.app.tsawaranibo.model;

import java.io.Serializable;

/**
 * Descriptive data for one puzzle: title, description, author, rating, url and icon. There is no
 * validation, so any field may be null or zero until set.
 */
public class PuzzleInfo implements Serializable {
	private String title;
	private String description;
	private String author;
	private int    rating;
	private String url;
	private String icon;
	
	public void setRating(int rating) {
		this.rating = rating;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon() {
		return icon;
	}
	
	public int getRating() {
		return rating;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
}
