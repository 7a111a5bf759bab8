package com.awen.photo.photopick.bean;

import java.util.ArrayList;

/** Stand-in for the photo picker library (not served): the picked paths. */
public class PhotoResultBean {
	private final ArrayList<String> photoLists;

	public PhotoResultBean(ArrayList<String> photoLists) {
		this.photoLists = photoLists;
	}

	public ArrayList<String> getPhotoLists() {
		return photoLists;
	}
}
