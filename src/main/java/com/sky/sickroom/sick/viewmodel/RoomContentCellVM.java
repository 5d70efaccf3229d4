package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.RoomContentActivity;

import java.io.Serializable;

/**
 * Cell view model shown by RoomContentActivity. Because it is Serializable, any field added here
 * must also be serializable.
 */
public class RoomContentCellVM implements IViewModel, Serializable {

	@Override
	public Class<?> getViewClass() {
		return RoomContentActivity.class;
	}
	private String roomNema;
	/**
	 * Boxed Boolean, so it stays null until set, and unboxing it unchecked throws.
	 */
	private Boolean iswhite;
	
	
	
	public String getRoomNema() {
		return roomNema;
	}
	public void setRoomNema(String hoapitalNema) {
		this.roomNema = hoapitalNema;
	}
	public Boolean getIswhite() {
		return iswhite;
	}
	public void setIswhite(Boolean iswhite) {
		this.iswhite = iswhite;
	}
	
	public RoomContentCellVM(){}
	public RoomContentCellVM(String hoapitalNema,Boolean white){
		this.roomNema=hoapitalNema;
		this.iswhite=white;
	}
	@Override
	public String toString() {
		return "DiagnoseListBoxCellVM [sicktype=" + roomNema + ", iswhite="
				+ iswhite + "]";
	}
}
