/*
 * Holds one tracked position of a user and vehicle under a company: latitude, longitude, odometer,
 * trip label, IP and photo, written through chainable setters onto Entity columns named in F. No
 * key annotation is declared here, unlike the other entities.
 */
package renrenix.entities;

import softlenz.db2.Entity;

public class WayPoint extends Entity<WayPoint> {

	public static class F {
		public static final String WAY="way";
		public static final String HORA="way_hora"; 
		public static final String LAT="way_lat"; 
		public static final String LON="way_lon"; 
		public static final String VIAGEM="way_viagem"; 
		public static final String IP="way_IP";
		public static final String ODOMETRO="way_odometro";
		public static final String FOTO="way_foto";
	}
	
	public WayPoint setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public WayPoint setUsr(int usr) {
		set("usr", usr);
		return this;
	}
	public WayPoint setVcl(int vcl) {
		set("vcl", vcl);
		return this;
	}
	/**
	 * Chaining works because set returns the entity. Both coordinates are always written together.
	 */
	public WayPoint setLatLon(double lat, double lon) {
		set(F.LAT, lat).set(F.LON, lon);
		return this;
	}
	public WayPoint setOdometro(int odometro) {
		set(F.ODOMETRO, odometro);
		return this;
	}

	public WayPoint setViagem(String viagem) {
		set(F.VIAGEM, viagem);
		return this;
	}
	
	public WayPoint setIP(String ip) {
		set(F.IP, ip);
		return this;
	}

	/**
	 * The text is stored exactly as passed; nothing here encodes or checks the Base64 content.
	 */
	public WayPoint setFoto(String fotoBase64) {
		set(F.FOTO, fotoBase64);
		return this;
	}	

}
