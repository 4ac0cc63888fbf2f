/*
 * Holds one lottery item with its point counts, progress, draw data, the winner and the
 * participants; the winner appears both as a plain string and as a Winner object in winnerData.
 */
package wang.kaihei.app.reborn.business.bean.account.model;

import java.util.List;

import wang.kaihei.app.reborn.business.base.BusinessBean;

public class JifenLotteryDataModel extends BusinessBean {
	public String description;
	public String cover;
	public String id;
	public String current_points;
	public String total_points;
	public String winner;
	public String title;
	public List<String> imgs;
	public String percentage;
	public String draw_time;
	public Winner winnerData;
	public String price;
	public String finished;
	public String update_time;
	public String create_time;

	/**
	 * Has no initializer, so it stays null when not set; imgs behaves the same.
	 */
	public List<Participants> users;
	/**
	 * As a non-static inner class, like Participants, each instance needs an enclosing
	 * JifenLotteryDataModel to be created.
	 */
	public class Winner extends BusinessBean {
		public String lastTime;
		public String nickname;
		public String totalPoints;
		public String avatar;
		public String city;
		public String userId;
	}
	/**
	 * Uses snake_case names like the outer fields, while Winner uses camelCase.
	 */
	public class Participants extends BusinessBean {
		public String nickname;
		public String location;
		public String user_id;
		public String participate_time;
		public String avatar;
		public String used_point;
	}
}
