/*
 * Checked exception kept apart from CampaignFault, built from a message and a cause, for failures
 * of the lookup by scenario id.
 */
package fr.gind.emac.campaignmanager;

/**
 * Thrown by findScenarioById when the request fails.
 */
public class FindScenarioByIdFault extends Exception {

	private static final long serialVersionUID = 1L;

	public FindScenarioByIdFault(String message, Throwable cause) {
		super(message, cause);
	}
}
