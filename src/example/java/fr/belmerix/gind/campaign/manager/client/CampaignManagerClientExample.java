/*
 * Creates a campaign for a user with two resources, adds two ready scenarios to it, starts the
 * campaign and plays the last scenario added, then prints the campaign, its scenarios and how many
 * of them carry the latency metric. Every call goes through the one client built from the first
 * argument. Each later request names the ids that earlier responses handed back, so the calls must
 * keep this order.
 */
package fr.belmerix.gind.campaign.manager.client;

import java.util.List;

import fr.belmerix.gind.campaignManager.GJaxbAddScenario;
import fr.belmerix.gind.campaignManager.GJaxbCampaign;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaign;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenario;
import fr.belmerix.gind.campaignManager.GJaxbScenario;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaign;
import fr.gind.emac.campaignmanager.CampaignManagerItf;

/**
 * Example: a campaign with two scenarios, started and played through the client. Takes the
 * service's address.
 */
public class CampaignManagerClientExample {

	public static void main(String[] args) throws Exception {
		// The address is required: run with no argument, this line throws
		// ArrayIndexOutOfBoundsException before any request is sent.
		CampaignManagerItf client = CampaignManagerClient.createClient(args[0]);
		GJaxbCreateCampaign create = new GJaxbCreateCampaign();
		create.setCampaign(new GJaxbCampaign());
		create.getCampaign().setName("load tests");
		create.getCampaign().setUser("alice");
		create.getCampaign().getResource().addAll(List.of("server-a", "server-b"));
		String campaignId = client.createCampaign(create).getCampaignId();

		// One request object serves both scenarios: each pass replaces its scenario, but the
		// campaign id set here stays for both calls.
		GJaxbAddScenario add = new GJaxbAddScenario();
		add.setCampaignId(campaignId);
		// After the loop this holds the id of the second scenario, night, which is the only one
		// played below.
		String scenarioId = null;
		for (String name : new String[] { "peak", "night" }) {
			add.setScenario(new GJaxbScenario());
			add.getScenario().setName(name);
			add.getScenario().setStatus("ready");
			// Latency is common to both scenarios, while the second metric differs per scenario,
			// for example peak-throughput for the first.
			add.getScenario().getMetric().addAll(List.of("latency", name + "-throughput"));
			scenarioId = client.addScenario(add).getScenarioId();
		}

		GJaxbStartCampaign start = new GJaxbStartCampaign();
		start.setCampaignId(campaignId);
		client.startCampaign(start);
		GJaxbPlayScenario play = new GJaxbPlayScenario();
		play.setScenarioId(scenarioId);
		client.playScenario(play);

		GJaxbGetCampaign get = new GJaxbGetCampaign();
		get.setCampaignId(campaignId);
		GJaxbCampaign campaign = client.getCampaign(get).getCampaign();
		System.out.println(campaign.getName() + ": " + campaign.getStatus() + ", resources " + campaign.getResource());
		GJaxbGetScenariosFromCampaign scenarios = new GJaxbGetScenariosFromCampaign();
		scenarios.setCampaignId(campaignId);
		for (GJaxbScenario scenario : client.getScenariosFromCampaign(scenarios).getScenario())
			System.out.println(scenario.getName() + ": " + scenario.getStatus() + ", metrics " + scenario.getMetric());
		GJaxbCountScenariosByMetrics count = new GJaxbCountScenariosByMetrics();
		count.setCampaignId(campaignId);
		count.getMetric().add("latency");
		System.out.println("Scenarios with latency: " + client.countScenariosByMetrics(count).getCount());
	}
}
