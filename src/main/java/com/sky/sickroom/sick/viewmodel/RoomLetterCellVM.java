/*
 * Serializable view model for one letter cell shown by RoomLetterActivity, holding the letter text
 * and an iswhite flag; both come from the two-argument constructor or the setters, and toString
 * prints them.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.RoomLetterActivity;

import java.io.Serializable;

public class RoomLetterCellVM implements IViewModel, Serializable {
	@Override
	public Class<?> getViewClass() {
		return RoomLetterActivity.class;
	}
	private String roomLetter;
	/**
	 * Boxed Boolean, left null by the no-argument constructor until setIswhite runs.
	 */
	private Boolean iswhite;
	
	
	
	public String getRoomLetter() {
		return roomLetter;
	}
	public void setRoomLetter(String roomLetter) {
		this.roomLetter = roomLetter;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public RoomLetterCellVM(){}
	public RoomLetterCellVM(String letter,Boolean white){
		this.roomLetter=letter;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "RoomLetterCellVM [roomLetter=" + roomLetter + ", iswhite="
				+ iswhite + "]";
	}
}
