/*
 * Registers a server instance for the campaign manager interface in the process-wide registry,
 * then checks that createClient hands back that very object whatever address it gets.
 */
package fr.belmerix.gind.campaign.manager.client;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import fr.belmerix.gind.commons.utils.ws.LocalRegistry;
import fr.gind.emac.campaignmanager.CampaignManagerItf;
import fr.gind.emac.campaignmanager.server.CampaignManagerServer;

/**
 * createClient hands back the implementation registered in this process; runs in a JVM of its own.
 */
public class LocalRegistryClientTest {

	@Test
	public void registeredImplementationIsReturned() throws Exception {
		CampaignManagerItf local = new CampaignManagerServer();
		LocalRegistry.getInstance().registerWSImplementation(CampaignManagerItf.class, local);
		// Nothing listens on port 1; the assertion fails if createClient builds a remote client
		// rather than returning the registered object.
		assertSame(local, CampaignManagerClient.createClient("http://localhost:1/unused"));
	}
}
