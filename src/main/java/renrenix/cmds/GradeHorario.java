package renrenix.cmds;

import java.util.Calendar;
import java.util.Date;

import softlenz.util.Datetime;
import softlenz.util.Str;

/**
 * Time windows such as "*&#47;11:30~14:00/10%|234567/18:00~02:00/2.50": entries split by "|", each
 * with the weekdays (1 Sunday to 7, or *), a window that may cross midnight and, for a product, its
 * discount ("10%" a percentage, "2.50" a value).
 */
public class GradeHorario {

	private final String[] entradas;

	private double percentualDesconto;

	private double valorDesconto;

	public GradeHorario(String grade) {
		entradas = grade.trim().split("\\|");
	}

	/**
	 * True when the weekday of the business date is listed in an entry and the present time is
	 * inside that entry's window; that entry gives the discount.
	 */
	public boolean podeAgora(Date dtGerencial) {
		Calendar c = Calendar.getInstance(Datetime.getThreadTimeZone());
		c.setTime(dtGerencial);
		String dia = "" + c.get(Calendar.DAY_OF_WEEK);
		int agora = minutos(Datetime.toStr_HH_MM_SS(new Date()));
		for (String entrada : entradas) {
			String[] campos = entrada.trim().split("/");
			if (campos.length < 2 || !(campos[0].equals("*") || campos[0].contains(dia))) {
				continue;
			}
			int h0 = minutos(Str.leftOf(campos[1], "~"));
			int h1 = minutos(Str.rightOf(campos[1], "~"));
			boolean dentro = h0 <= h1 ? agora >= h0 && agora < h1 : agora >= h0 || agora < h1;
			if (dentro) {
				String desconto = campos.length > 2 ? campos[2].trim() : "";
				percentualDesconto = desconto.endsWith("%") ? Str.strToDouble(desconto) : 0;
				valorDesconto = desconto.endsWith("%") ? 0 : Str.strToDouble(desconto);
				return true;
			}
		}
		return false;
	}

	private static int minutos(String hhmm) {
		String[] hm = hhmm.trim().split(":");
		return Str.strToInt(hm[0]) * 60 + (hm.length > 1 ? Str.strToInt(hm[1]) : 0);
	}

	public double getPercentualDesconto() {
		return percentualDesconto;
	}

	public double getValorDesconto() {
		return valorDesconto;
	}
}
