/* Stand-in for the Branch SDK's currency type. */
package io.branch.referral.util;

public enum CurrencyType {
	USD, EUR, GBP, JPY, KRW, CNY, HKD, TWD, THB, VND, IDR, PHP, MYR, SGD, BRL, RUB, TRY;

	public static CurrencyType getValue(String code) {
		for (CurrencyType type : values()) {
			if (type.name().equalsIgnoreCase(code)) {
				return type;
			}
		}
		return null;
	}
}
