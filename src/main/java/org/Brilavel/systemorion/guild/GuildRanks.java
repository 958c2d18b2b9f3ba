package org.Brilavel.systemorion.guild;

/// Rangs d'une guilde, calculés depuis le renom.
public final class GuildRanks {
	private GuildRanks() {
	}

	/**
	 * NAMES, THRESHOLDS, RADIUS and PERKS are indexed by the same rank and must keep the same
	 * length.
	 */
	public static final String[] NAMES = {"E", "D", "C", "B", "A", "S"};

	/// Renom requis pour chaque rang.
	public static final int[] THRESHOLDS = {0, 1000, 3000, 7000, 15000, 30000};

	/// Rayon du domaine (en blocs) selon le rang.
	public static final int[] RADIUS = {15, 25, 40, 60, 80, 100};
	public static final int MAX_RADIUS = RADIUS[RADIUS.length - 1];

	/// Clés de traduction des avantages de chaque rang (cumulatifs).
	public static final String[] PERKS = {
			"perk.systemorion.territory",
			"perk.systemorion.no_fall",
			"perk.systemorion.speed",
			"perk.systemorion.haste",
			"perk.systemorion.strength",
			"perk.systemorion.regeneration",
	};

	/// Rangs qui déclenchent un bonus appliqué par GuildProtection tant que
	/// l'on foule le domaine.
	public static final int RANK_NO_FALL = 1;
	/**
	 * These values follow the order of PERKS.
	 */
	public static final int RANK_SPEED = 2;
	public static final int RANK_HASTE = 3;
	public static final int RANK_STRENGTH = 4;
	public static final int RANK_REGENERATION = 5;

	/**
	 * Thresholds must rise. The result is the last one reached, and negative renown gives rank 0.
	 * For example, 3500 renown gives rank 2 (C, radius 40).
	 */
	public static int rank(int renown) {
		int r = 0;
		for (int i = 0; i < THRESHOLDS.length; i++)
			if (renown >= THRESHOLDS[i])
				r = i;
		return r;
	}

	public static int radius(int renown) {
		return RADIUS[rank(renown)];
	}

	/// Renom requis pour le prochain rang (-1 si déjà au maximum).
	public static int next(int renown) {
		int r = rank(renown);
		// 3500 renown gives 7000; 30000 or more gives -1.
		return r + 1 < THRESHOLDS.length ? THRESHOLDS[r + 1] : -1;
	}

	/// Côté du carré couvert par un rayon donné.
	public static int size(int radius) {
		// A radius of 15 covers a side of 31 blocks.
		return radius * 2 + 1;
	}

}
