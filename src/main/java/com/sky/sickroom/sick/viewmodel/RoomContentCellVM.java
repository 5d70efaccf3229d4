/*
 * Serializable view model for one room cell rendered by RoomContentActivity, holding a room name
 * and an iswhite flag; both are set via the two-argument constructor or the setters, and toString
 * prints them.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.RoomContentActivity;

import java.io.Serializable;

public class RoomContentCellVM implements IViewModel, Serializable {

	@Override
	public Class<?> getViewClass() {
		return RoomContentActivity.class;
	}
	private String roomName;
	/**
	 * Boxed Boolean, null after the no-argument constructor, so check it before unboxing.
	 */
	private Boolean iswhite;
	
	
	
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public RoomContentCellVM(){}
	public RoomContentCellVM(String roomName,Boolean white){
		this.roomName=roomName;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "RoomContentCellVM [roomName=" + roomName + ", iswhite="
				+ iswhite + "]";
	}
}
