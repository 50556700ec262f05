/*
 * Each row names a lock by lck and records the thread that took it, its start time and its expiry.
 * Instances ask for their own connection, and ownership is tested by thread id and name together.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;

/**
 * Para controle de quais threads ou processos estão acessando determinada peça
 * de código ao mesmo tempo
 */
@PK(columns = "lck")
public class Locker extends Entity<Locker> {
	public static class F {
		public static final String LCK = "lck";
		public static final String HORA = "lck_hora";
		public static final String EXPIRA = "lck_expira";
		public static final String THREAD_ID = "lck_threadid";
		public static final String THREAD_NAME = "lck_threadname";
	}

	public Locker() {
		setNewConnection(true);
	}

	/**
	 * Stamps the calling thread's id and name, sets the start time to now and the expiry to now
	 * plus timeOutMinutes.
	 */
	public Locker(String lck, int timeOutMinutes) {
		setNewConnection(true);
		setLck(lck);
		setThreadId();
		setThreadName();
		setHora(timeOutMinutes);
	}

	public Locker setLck(String lck) {
		set(F.LCK, lck);
		return this;
	}

	/**
	 * A timeout of 5 set at 10:00 gives an expiry of 10:05.
	 */
	public Locker setHora(int timeOutMinutes) {
		Date d = new Date();
		set(F.HORA, d);
		set(F.EXPIRA, Datetime.sumMinutes(d, timeOutMinutes));
		return this;
	}

	public Locker setThreadId() {
		set(F.THREAD_ID, Thread.currentThread().getId());
		return this;
	}

	public Locker setThreadName() {
		set(F.THREAD_NAME, Thread.currentThread().getName());
		return this;
	}

	public Date getHora() {
		return getDate(F.HORA);
	}

	public Date getExpira() {
		return getDate(F.EXPIRA);
	}

	public boolean isThisThread() {
		// The stored id is read back as a double and compared with the current id, and the thread
		// names must also match.
		if (getDoubleObject(F.THREAD_ID).doubleValue() == Thread.currentThread().getId()
				&& getString(F.THREAD_NAME).equals(Thread.currentThread().getName()))
			return true;
		return false;
	}

	public boolean isExpirado() {
		// Expiry is strict: the lock becomes expired only once the current time is past
		// lck_expira.
		if (getExpira().compareTo(new Date()) < 0)
			return true;
		return false;
	}

	public String getLck() {
		return getString(F.LCK);
	}

	public String getThreadName() {
		return getString(F.THREAD_NAME);
	}

}
