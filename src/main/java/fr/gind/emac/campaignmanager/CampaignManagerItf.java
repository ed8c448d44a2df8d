package fr.gind.emac.campaignmanager;

import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyze;
import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyzeResponse;
import fr.belmerix.gind.campaignManager.GJaxbAddScenario;
import fr.belmerix.gind.campaignManager.GJaxbAddScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetricsResponse;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbDeleteCampaign;
import fr.belmerix.gind.campaignManager.GJaxbDeleteCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioById;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByIdResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByName;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByNameResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbFindScenariosByMetricsResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetAllCampaignsWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetAllCampaignsWithoutResourcesResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignWithoutResourcesResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignsWithoutResourcesByUser;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignsWithoutResourcesByUserResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetFailureScenarios;
import fr.belmerix.gind.campaignManager.GJaxbGetFailureScenariosResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbPauseCampaign;
import fr.belmerix.gind.campaignManager.GJaxbPauseCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenario;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbRemoveScenario;
import fr.belmerix.gind.campaignManager.GJaxbRemoveScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbResetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbResetCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenario;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenarioResponse;

/**
 * Operations of the campaign manager web service, each taking its request and returning its response.
 */
public interface CampaignManagerItf {

	GJaxbGetCampaignResponse getCampaign(GJaxbGetCampaign parameters) throws CampaignFault;

	GJaxbGetAllCampaignsWithoutResourcesResponse getAllCampaignsWithoutResources(GJaxbGetAllCampaignsWithoutResources parameters) throws CampaignFault;

	GJaxbDeleteCampaignResponse deleteCampaign(GJaxbDeleteCampaign parameters) throws CampaignFault;

	GJaxbAddScenarioResponse addScenario(GJaxbAddScenario parameters) throws CampaignFault;

	GJaxbGetCampaignsWithoutResourcesByUserResponse getCampaignsWithoutResourcesByUser(GJaxbGetCampaignsWithoutResourcesByUser parameters) throws CampaignFault;

	GJaxbUpdateCampaignResponse updateCampaign(GJaxbUpdateCampaign parameters) throws CampaignFault;

	GJaxbRemoveScenarioResponse removeScenario(GJaxbRemoveScenario parameters) throws CampaignFault;

	GJaxbCreateCampaignResponse createCampaign(GJaxbCreateCampaign parameters) throws CampaignFault;

	GJaxbFindScenariosByMetricsResponse findScenariosByMetrics(GJaxbFindScenariosByMetrics parameters) throws CampaignFault;

	GJaxbStartCampaignResponse startCampaign(GJaxbStartCampaign parameters) throws CampaignFault;

	GJaxbPauseCampaignResponse pauseCampaign(GJaxbPauseCampaign parameters) throws CampaignFault;

	GJaxbStopCampaignResponse stopCampaign(GJaxbStopCampaign parameters) throws CampaignFault;

	GJaxbCountScenariosByMetricsResponse countScenariosByMetrics(GJaxbCountScenariosByMetrics parameters) throws CampaignFault;

	GJaxbResetCampaignResponse resetCampaign(GJaxbResetCampaign parameters) throws CampaignFault;

	GJaxbGetCampaignWithoutResourcesResponse getCampaignWithoutResources(GJaxbGetCampaignWithoutResources parameters) throws CampaignFault;

	GJaxbGetScenariosFromCampaignResponse getScenariosFromCampaign(GJaxbGetScenariosFromCampaign parameters) throws CampaignFault;

	GJaxbAddConceptsPostAnalyzeResponse addConceptsPostAnalyze(GJaxbAddConceptsPostAnalyze parameters) throws CampaignFault;

	GJaxbGetFailureScenariosResponse getFailureScenarios(GJaxbGetFailureScenarios parameters) throws CampaignFault;

	GJaxbPlayScenarioResponse playScenario(GJaxbPlayScenario parameters) throws CampaignFault;

	GJaxbFindScenarioByNameResponse findScenarioByName(GJaxbFindScenarioByName parameters) throws CampaignFault;

	GJaxbUpdateScenarioResponse updateScenario(GJaxbUpdateScenario parameters) throws CampaignFault;

	GJaxbFindScenarioByIdResponse findScenarioById(GJaxbFindScenarioById parameters) throws FindScenarioByIdFault;
}
