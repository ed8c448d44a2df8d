/*
 * Checked exception built only from a message and a cause; callers read both back through the
 * Throwable getters.
 */
package fr.gind.emac.campaignmanager;

/**
 * Thrown by the campaign manager operations when a request fails.
 */
public class CampaignFault extends Exception {

	private static final long serialVersionUID = 1L;

	public CampaignFault(String message, Throwable cause) {
		super(message, cause);
	}
}
